package live.free.tv.player;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public final class PlayerContainer_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder viewFinder, Object obj, Object obj2) {
        PlayerContainer playerContainer = (PlayerContainer) obj;
        return new PlayerContainerBinder<>(viewFinder, obj2, playerContainer);
    }
}
