/*
 * Binds an EpisodeDialog for ButterKnife: it casts the target and returns an EpisodeDialogBinding
 * built from the finder and source as the Unbinder.
 */
package live.free.tv_us.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EpisodeDialog_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target,
        Object source) {
        EpisodeDialog dialog = (EpisodeDialog) target;
        return new EpisodeDialogBinding<>(dialog, finder, source);
    }
}
