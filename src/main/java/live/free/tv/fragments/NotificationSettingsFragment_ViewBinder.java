package live.free.tv.fragments;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Binds a NotificationSettingsFragment's views through SettingsFragmentBinder.
 */
public final class NotificationSettingsFragment_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder finder, final Object target, Object source) {
        return new SettingsFragmentBinder(finder, source, (NotificationSettingsFragment)target);
    }
}
