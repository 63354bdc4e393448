/*
 * Casts the target to LocalDataFragment, so any other type fails with ClassCastException, and
 * returns the new FragmentViewBinding as the Unbinder.
 */
package live.free.tv.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of a LocalDataFragment through FragmentViewBinding.
 */
public final class LocalDataFragment_ViewBinder implements ViewBinder
{

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LocalDataFragment fragment = (LocalDataFragment) target;
        return new FragmentViewBinding(finder, source, fragment);
    }
}
