package live.free.tv;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * The target passed to bind must be a CreatePostActivity, or the cast throws ClassCastException.
 */
public final class CreatePostActivity_ViewBinder implements ViewBinderFactory {
  public CreatePostActivity_ViewBinder() {
  }

  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    return new CreatePostViewBinding<>(finder, source, (CreatePostActivity)target);
  }
}
