/*
 * Adapter for PointRedeemFragment: bind casts the target object and returns a new
 * PointRedeemFragmentBinder built from the finder and the view source, which serves as the
 * Unbinder.
 */
package live.free.tv.points;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class PointRedeemFragment_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder viewFinder, Object targetObj, Object viewSource) {
        live.free.tv.points.PointRedeemFragment target = (live.free.tv.points.PointRedeemFragment) targetObj;
        return new live.free.tv.points.PointRedeemFragmentBinder<>(viewFinder, viewSource, target);
    }
}
