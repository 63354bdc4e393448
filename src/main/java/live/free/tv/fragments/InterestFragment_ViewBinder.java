package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Butter Knife binder factory for InterestFragment, backed by SearchFragment_ViewBinding.
 */
public final class InterestFragment_ViewBinder implements ViewBinderFactory {
  @Override
  public final Unbinder bind(ViewFinder finder, Object target, Object source) {
    return new SearchFragment_ViewBinding(finder, source, (InterestFragment) target);
  }
}
