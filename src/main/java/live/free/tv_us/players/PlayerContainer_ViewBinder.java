/*
 * Butterknife binder that builds a PlayerContainer_ViewBinding for the target, so obj must be a
 * PlayerContainer or the cast throws.
 */
package live.free.tv_us.players;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerContainer_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(final Finder finder, final Object obj, Object source) {
        return new PlayerContainer_ViewBinding<>((PlayerContainer) obj, finder, source);
    }
}
