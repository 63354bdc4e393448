package live.free.tv.dialogs;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Builds the binder for LeaveCommentDialog and returns the PrivacyDisclaimerDialogUnbinder
 * constructed for it.
 */
public final class LeaveCommentDialog_ViewBinder implements ViewBinderFactory {

    @Override
    public final Unbinder bind(ViewFinder finder, Object target, Object source) {
        LeaveCommentDialog leavecommentdialog = (LeaveCommentDialog) target;
        return new PrivacyDisclaimerDialogUnbinder(finder, source, leavecommentdialog);
    }
}
