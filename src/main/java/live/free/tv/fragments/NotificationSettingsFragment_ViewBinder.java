/*
 * Connects NotificationSettingsFragment to ButterKnife by handing each bind request to
 * SettingsFragmentBinder, cast to that fragment type.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

public final class NotificationSettingsFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, final Object target, Object source) {
        return new SettingsFragmentBinder(finder, source, (NotificationSettingsFragment)target);
    }
}
