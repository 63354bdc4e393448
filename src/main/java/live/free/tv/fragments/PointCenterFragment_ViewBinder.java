/*
 * Creates the binding for a PointCenterFragment when ButterKnife asks for one.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

/**
 * Binds a PointCenterFragment's views through FragmentViewBinding.
 */
public final class PointCenterFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, final Object target, Object source) {
        // The untyped target is cast to PointCenterFragment before the binding is built.
        return new FragmentViewBinding(finder, source, (PointCenterFragment)target);
    }
}
