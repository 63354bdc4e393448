/*
 * Lets Butter Knife bind a SearchFragment by passing the target, finder and source to
 * SearchFragmentUnbinder.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    // A target that is not a SearchFragment fails this cast with a ClassCastException.
    return new SearchFragmentUnbinder<>((SearchFragment) target, finder, source);
  }
}
