package live.free.tv.dialogs;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Builds the binder for LoginInputDialog and returns the LoginInputDialogUnbinder constructed for
 * it.
 */
public final class LoginInputDialog_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder finder, Object target, Object source) {
        LoginInputDialog logininputdialog = (LoginInputDialog) target;
        return new LoginInputDialogUnbinder(finder, source, logininputdialog);
    }
}
