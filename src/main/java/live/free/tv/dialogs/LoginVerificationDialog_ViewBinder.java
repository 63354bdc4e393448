package live.free.tv.dialogs;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Builds the binder for LoginVerificationDialog and returns a LoginVerificationDialogUnbinder
 * typed to this dialog.
 */
public final class LoginVerificationDialog_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder finder, Object target, Object source) {
        LoginVerificationDialog loginverificationdialog = (LoginVerificationDialog) target;
        return new LoginVerificationDialogUnbinder<LoginVerificationDialog>(finder, source,
                loginverificationdialog);
    }
}
