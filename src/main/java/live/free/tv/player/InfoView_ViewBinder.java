package live.free.tv.player;

import butterknife.Unbinder;

import views.ViewBinderFactory;
import views.ViewFinder;

public final class InfoView_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder viewFinder, Object obj, Object obj2) {
        InfoView infoView = (InfoView) obj;
        return new InfoViewBinding<>(viewFinder, obj2, infoView);
    }
}
