package live.free.tv.points;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Casts the generic target to PointInviteFragment and returns its view binding. The cast fails for
 * any other object.
 */
public final class PointInviteFragment_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder viewFinder, Object targetObj, Object viewSource) {
        live.free.tv.points.PointInviteFragment target = (live.free.tv.points.PointInviteFragment) targetObj;
        return new live.free.tv.points.PointInviteFragment_ViewBinding<>(viewFinder, viewSource, target);
    }
}
