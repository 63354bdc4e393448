/*
 * Casts target to PointHistoryFragment and returns, as an Unbinder, the view binding built from
 * the given Finder and source.
 */
package live.free.tv.points;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PointHistoryFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    return new PointHistoryFragment_ViewBinding<>(finder, source, (PointHistoryFragment)target);
  }
}
