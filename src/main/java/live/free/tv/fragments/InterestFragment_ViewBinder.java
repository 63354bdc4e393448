package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

/**
 * Butter Knife binder factory for InterestFragment, backed by FragmentViewBinding.
 */
public final class InterestFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    return new FragmentViewBinding(finder, source, (InterestFragment) target);
  }
}
