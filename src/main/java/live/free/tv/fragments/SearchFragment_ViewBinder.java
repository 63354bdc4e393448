package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Builds the view binding for SearchFragment; target must be a SearchFragment, or the cast throws
 * ClassCastException.
 */
public final class SearchFragment_ViewBinder implements ViewBinderFactory {
  @Override
  public final Unbinder bind(ViewFinder finder, Object target, Object source) {
    SearchFragment fragment = (SearchFragment) target;
    return new SearchFragmentUnbinder(finder, source, fragment);
  }
}
