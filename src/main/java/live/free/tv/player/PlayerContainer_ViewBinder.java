/*
 * Butter Knife's generated binder for PlayerContainer: bind casts the target and returns a
 * PlayerContainerBinder made from the finder, source and container.
 */
package live.free.tv.player;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public final class PlayerContainer_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder viewFinder, Object target, Object source) {
        PlayerContainer playerContainer = (PlayerContainer) target;
        return new PlayerContainerBinder<>(viewFinder, source, playerContainer);
    }
}
