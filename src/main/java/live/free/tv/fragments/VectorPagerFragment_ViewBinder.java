/*
 * A ButterKnife ViewBinder that casts the target to VectorPagerFragment and returns a
 * FragmentViewBinding built from the Finder and the source object.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class VectorPagerFragment_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder source, Object target, Object object) {
        VectorPagerFragment target_ = (VectorPagerFragment) target;
        return new FragmentViewBinding(source, object, target_);
    }

}
