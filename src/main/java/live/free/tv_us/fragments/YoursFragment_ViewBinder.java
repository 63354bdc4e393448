/*
 * Builds the YoursFragment's ButterKnife Unbinder from the target, the finder and the source.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YoursFragment_ViewBinder implements ViewBinder<YoursFragment> {
  @Override
  public Unbinder bind(Finder finder, YoursFragment target, Object source) {
    return new YoursFragmentUnbinder<>(target, finder, source);
  }
}
