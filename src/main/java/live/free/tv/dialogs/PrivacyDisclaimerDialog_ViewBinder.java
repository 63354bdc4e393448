package live.free.tv.dialogs;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Builds the binder for PrivacyDisclaimerDialog and returns the PrivacyDisclaimerDialogUnbinder
 * constructed for it.
 */
public final class PrivacyDisclaimerDialog_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder finder, Object target, Object source) {
        PrivacyDisclaimerDialog privacydisclaimerdialog = (PrivacyDisclaimerDialog) target;
        return new PrivacyDisclaimerDialogUnbinder(finder, source, privacydisclaimerdialog);
    }
}
