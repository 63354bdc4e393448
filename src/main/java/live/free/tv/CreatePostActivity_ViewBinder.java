/*
 * ButterKnife binder for CreatePostActivity: it casts the target and returns a
 * CreatePostViewBinding as the Unbinder for those bindings.
 */
package live.free.tv;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class CreatePostActivity_ViewBinder implements ViewBinder {
  public CreatePostActivity_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return new CreatePostViewBinding<>(finder, source, (CreatePostActivity)target);
  }
}
