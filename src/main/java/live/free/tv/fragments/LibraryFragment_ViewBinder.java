/*
 * Casts the bind target to LibraryFragment and returns a FragmentViewBinding over the given finder
 * and source as the Unbinder.
 */
package live.free.tv.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LibraryFragment_ViewBinder implements ViewBinder
{

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LibraryFragment fragment = (LibraryFragment) target;
        return new FragmentViewBinding(finder, source, fragment);
    }
}
