/*
 * Butter Knife's generated binder for InfoView: bind casts the target to InfoView and returns an
 * InfoViewBinding built from the finder and source.
 */
package live.free.tv.player;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public final class InfoView_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder viewFinder, Object target, Object source) {
        InfoView infoView = (InfoView) target;
        return new InfoViewBinding<>(viewFinder, source, infoView);
    }
}
