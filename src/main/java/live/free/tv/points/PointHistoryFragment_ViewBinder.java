package live.free.tv.points;

import butterknife.Unbinder;

/**
 * Creates the binding for PointHistoryFragment from the given target and source.
 */
public final class PointHistoryFragment_ViewBinder implements k.d_2 {
  @Override
  public final Unbinder a(k.a_2 finder, Object target, Object source) {
    return new PointHistoryFragment_ViewBinding<>(finder, source, (PointHistoryFragment)target);
  }
}
