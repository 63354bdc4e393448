/*
 * Builds the SortFragment's ButterKnife Unbinder from the target, the finder and the source.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SortFragment_ViewBinder implements ViewBinder<SortFragment> {
  @Override
  public Unbinder bind(Finder finder, SortFragment target, Object source) {
    return new SortFragmentUnbinder<>(target, finder, source);
  }
}
