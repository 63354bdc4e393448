package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Binds a PointCenterFragment's views through InvitationCodeFragmentBinding.
 */
public final class PointCenterFragment_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder finder, final Object target, Object source) {
        return new InvitationCodeFragmentBinding(finder, source, (PointCenterFragment)target);
    }
}
