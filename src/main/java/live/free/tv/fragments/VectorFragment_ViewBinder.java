package live.free.tv.fragments;

import app.binding.ViewBinderFactory;
import app.binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Casts target to VectorFragment; any other type throws ClassCastException.
 */
public final class VectorFragment_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder source, Object target, Object object) {
        VectorFragment target_ = (VectorFragment) target;
        return new FragmentViewBinding(source, object, target_);
    }

}
