/*
 * Binds a LoginRetryDialog for ButterKnife: bind casts the target and returns a
 * LeaveAppWarningDialogUnbinder built from the finder, the source and the dialog.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class LoginRetryDialog_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LoginRetryDialog loginretrydialog = (LoginRetryDialog) target;
        return new LeaveAppWarningDialogUnbinder(finder, source, loginretrydialog);
    }
}
