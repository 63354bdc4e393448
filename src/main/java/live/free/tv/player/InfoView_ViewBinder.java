package live.free.tv.player;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public final class InfoView_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder viewFinder, Object obj, Object obj2) {
        InfoView infoView = (InfoView) obj;
        return new InfoViewBinding<>(viewFinder, obj2, infoView);
    }
}
