package live.free.tv.player;

import butterknife.Unbinder;

import views.ViewBinderFactory;
import views.ViewFinder;

public final class PlayerContainer_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder viewFinder, Object obj, Object obj2) {
        PlayerContainer playerContainer = (PlayerContainer) obj;
        return new PlayerContainerBinder<>(viewFinder, obj2, playerContainer);
    }
}
