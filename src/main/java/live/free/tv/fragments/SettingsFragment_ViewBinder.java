/*
 * A ButterKnife ViewBinder for SettingsFragment: it casts the target and returns a
 * SettingsFragmentBinder, built from the Finder, the source object and that fragment, as the
 * Unbinder.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class SettingsFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder source, Object target, Object object) {
        SettingsFragment target_ = (SettingsFragment) target;
        return new SettingsFragmentBinder(source, object, target_);
    }
}
