package live.free.tv.dialogs;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Builds the binder for LoginRetryDialog and returns the LeaveAppWarningDialogUnbinder constructed
 * for it.
 */
public final class LoginRetryDialog_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder finder, Object target, Object source) {
        LoginRetryDialog loginretrydialog = (LoginRetryDialog) target;
        return new LeaveAppWarningDialogUnbinder(finder, source, loginretrydialog);
    }
}
