/*
 * A ButterKnife ViewBinder that casts the target to VectorFragment and returns a
 * FragmentViewBinding built from the Finder and the source object.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class VectorFragment_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder source, Object target, Object object) {
        VectorFragment target_ = (VectorFragment) target;
        return new FragmentViewBinding(source, object, target_);
    }

}
