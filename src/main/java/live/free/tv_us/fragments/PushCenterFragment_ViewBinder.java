/*
 * Binds a PushCenterFragment for ButterKnife: it casts the target and returns a
 * PushCenterFragmentBinding built from the finder and source as the Unbinder.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PushCenterFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target,
        Object source) {
        PushCenterFragment fragment = (PushCenterFragment) target;
        return new PushCenterFragmentBinding<>(fragment, finder, source);
    }
}
