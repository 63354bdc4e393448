/*
 * Binds a ChannelsFragment for ButterKnife: it casts the target and returns a
 * ChannelsFragmentBinding built from the finder and source as the Unbinder.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelsFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target,
        Object source) {
        ChannelsFragment fragment = (ChannelsFragment) target;
        return new ChannelsFragmentBinding<>(fragment, finder, source);
    }
}
