/*
 * Connects ButterKnife to SettingsFragment: bind casts the target and returns a
 * SettingsFragment_ViewBinding built from the finder and source.
 */
package live.free.tv_us.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsFragment_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        SettingsFragment fragment = (SettingsFragment) target;
        return new SettingsFragment_ViewBinding<>(fragment, finder, source);
    }

}
