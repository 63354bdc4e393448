/*
 * Binds a LeaveCommentDialog for ButterKnife: bind casts the target and returns a
 * PrivacyDisclaimerDialogUnbinder built from the finder, the source and that dialog.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class LeaveCommentDialog_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LeaveCommentDialog leavecommentdialog = (LeaveCommentDialog) target;
        return new PrivacyDisclaimerDialogUnbinder(finder, source, leavecommentdialog);
    }
}
