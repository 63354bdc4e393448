package live.free.tv.fragments;

import app.binding.ViewBinderFactory;
import app.binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Casts target to SettingsFragment; any other type throws ClassCastException.
 */
public final class SettingsFragment_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder source, Object target, Object object) {
        SettingsFragment target_ = (SettingsFragment) target;
        return new SettingsFragmentBinder(source, object, target_);
    }
}
