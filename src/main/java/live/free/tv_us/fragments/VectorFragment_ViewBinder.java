/*
 * Builds the VectorFragment's ButterKnife Unbinder from the target, the finder and the source.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VectorFragment_ViewBinder implements ViewBinder<VectorFragment> {
  @Override
  public Unbinder bind(Finder finder, VectorFragment target, Object source) {
    return new VectorFragmentUnbinder<>(target, finder, source);
  }
}
