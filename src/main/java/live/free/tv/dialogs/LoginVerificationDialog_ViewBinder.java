/*
 * Binds a LoginVerificationDialog for ButterKnife: bind casts the target and returns a
 * LoginVerificationDialogUnbinder typed to that dialog, made from the finder and the source.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class LoginVerificationDialog_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LoginVerificationDialog loginverificationdialog = (LoginVerificationDialog) target;
        return new LoginVerificationDialogUnbinder<LoginVerificationDialog>(finder, source,
                loginverificationdialog);
    }
}
