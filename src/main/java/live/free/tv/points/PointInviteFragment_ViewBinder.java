/*
 * Adapter for PointInviteFragment: bind casts the target object and returns a new
 * PointInviteFragment_ViewBinding built from the finder and the view source, which serves as the
 * Unbinder.
 */
package live.free.tv.points;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class PointInviteFragment_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder viewFinder, Object targetObj, Object viewSource) {
        live.free.tv.points.PointInviteFragment target = (live.free.tv.points.PointInviteFragment) targetObj;
        return new live.free.tv.points.PointInviteFragment_ViewBinding<>(viewFinder, viewSource, target);
    }
}
