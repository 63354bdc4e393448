/*
 * Binds a LoginInputDialog for ButterKnife: bind casts the target and returns a
 * LoginInputDialogUnbinder made from the finder, the source and the dialog.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class LoginInputDialog_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LoginInputDialog logininputdialog = (LoginInputDialog) target;
        return new LoginInputDialogUnbinder(finder, source, logininputdialog);
    }
}
