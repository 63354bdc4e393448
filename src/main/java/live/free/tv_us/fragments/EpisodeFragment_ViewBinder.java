/*
 * Binds an EpisodeFragment for ButterKnife: it casts the target and returns an
 * EpisodeFragmentBinding built from the finder and source as the Unbinder.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EpisodeFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target,
        Object source) {
        EpisodeFragment fragment = (EpisodeFragment) target;
        return new EpisodeFragmentBinding<>(fragment, finder, source);
    }
}
