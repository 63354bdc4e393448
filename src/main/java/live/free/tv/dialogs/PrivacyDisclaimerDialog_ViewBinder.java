/*
 * Binds a PrivacyDisclaimerDialog for ButterKnife: bind casts the target and returns a
 * PrivacyDisclaimerDialogUnbinder built from the finder, the source and the dialog.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class PrivacyDisclaimerDialog_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        PrivacyDisclaimerDialog privacydisclaimerdialog = (PrivacyDisclaimerDialog) target;
        return new PrivacyDisclaimerDialogUnbinder(finder, source, privacydisclaimerdialog);
    }
}
