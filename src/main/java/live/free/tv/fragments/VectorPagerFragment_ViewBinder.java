package live.free.tv.fragments;

import app.binding.ViewBinderFactory;
import app.binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Casts target to VectorPagerFragment; any other type throws ClassCastException.
 */
public final class VectorPagerFragment_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder source, Object target, Object object) {
        VectorPagerFragment target_ = (VectorPagerFragment) target;
        return new FragmentViewBinding(source, object, target_);
    }

}
