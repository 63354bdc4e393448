package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Builds the view binding for PushCenterFragment; target must be a PushCenterFragment, or the cast
 * throws ClassCastException.
 */
public final class PushCenterFragment_ViewBinder implements ViewBinderFactory {
  @Override
  public final Unbinder bind(ViewFinder finder, Object target, Object source) {
    PushCenterFragment fragment = (PushCenterFragment) target;
    return new PushCenterFragment_ViewBinding(finder, source, fragment);
  }
}
