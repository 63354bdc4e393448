/*
 * Casts the target to PushCenterFragment and passes finder, source and fragment to a new
 * FragmentViewBinding, returned as the Unbinder.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

public final class PushCenterFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    PushCenterFragment fragment = (PushCenterFragment) target;
    return new FragmentViewBinding(finder, source, fragment);
  }
}
