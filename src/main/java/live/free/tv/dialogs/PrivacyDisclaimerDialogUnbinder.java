/*
 * Serves two dialogs: PrivacyDisclaimerDialog with three generic dialog_ views, and
 * LeaveCommentDialog with eleven dialog_leave_comment_ views. The constructor overload decides
 * which field is set. unbind clears that dialog's views and reference, and a call with neither
 * held throws. The comment limit view bound here is the one LeaveCommentTextWatcher writes its
 * counter into, so binding has to happen before that watcher sees an edit.
 */
package live.free.tv.dialogs;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class PrivacyDisclaimerDialogUnbinder implements Unbinder {
    /**
     * Each constructor sets only one of these two fields, and the other stays null.
     */
    private PrivacyDisclaimerDialog privacyDisclaimerDialog;
    private LeaveCommentDialog leaveCommentDialog;

    /**
     * Uses the generic dialog_title_tv, dialog_positive_tv and dialog_negative_tv ids. Unlike
     * LeaveAppWarningDialog, no content view is bound here.
     */
    public PrivacyDisclaimerDialogUnbinder(Finder finder, Object target, PrivacyDisclaimerDialog dialog) {
        this.privacyDisclaimerDialog = dialog;
        dialog.mTitleTextView = finder.findRequiredViewAsType(target, R.id.dialog_title_tv, "field 'mTitleTextView'", TextView.class);
        dialog.mPositiveTextView = finder.findRequiredViewAsType(target, R.id.dialog_positive_tv, "field 'mPositiveTextView'", TextView.class);
        dialog.mNegativeTextView = finder.findRequiredViewAsType(target, R.id.dialog_negative_tv, "field 'mNegativeTextView'", TextView.class);
    }

    /**
     * Each of the eleven lookups throws if its id is absent, so the inflated layout must contain
     * every dialog_leave_comment_ view listed below.
     */
    public PrivacyDisclaimerDialogUnbinder(Finder finder, Object target, LeaveCommentDialog dialog) {
        this.leaveCommentDialog = dialog;
        dialog.mTitleTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_title_tv, "field 'mTitleTextView'", TextView.class);
        dialog.mContentTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_content_tv, "field 'mContentTextView'", TextView.class);
        dialog.mEnterFirstNameEditText = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_first_name_et, "field 'mEnterFirstNameEditText'", EditText.class);
        dialog.mEnterLastNameEditText = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_last_name_et, "field 'mEnterLastNameEditText'", EditText.class);
        // For the nickname, only an error view is bound; first and last name are separate input
        // fields.
        dialog.mEnterNicknameErrorTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_user_name_error_tv, "field 'mEnterNicknameErrorTextView'", TextView.class);
        dialog.mEnterCommentEditText = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_comment_et, "field 'mEnterCommentEditText'", EditText.class);
        // This is where LeaveCommentTextWatcher shows the length counter after each edit.
        dialog.mEnterCommentLimitTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_comment_limit_tv, "field 'mEnterCommentLimitTextView'", TextView.class);
        dialog.mEnterCommentErrorTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_comment_error_tv, "field 'mEnterCommentErrorTextView'", TextView.class);
        dialog.mPolicyTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_policy_tv, "field 'mPolicyTextView'", TextView.class);
        dialog.mActionTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_action_tv, "field 'mActionTextView'", TextView.class);
        dialog.mNotNowTextView = finder.findRequiredViewAsType(target, R.id.dialog_leave_comment_not_now_tv, "field 'mNotNowTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Each branch nulls exactly the fields its constructor set, so adding a binding above
        // means adding its reset here too.
        if (privacyDisclaimerDialog != null) {
            privacyDisclaimerDialog.mTitleTextView = null;
            privacyDisclaimerDialog.mPositiveTextView = null;
            privacyDisclaimerDialog.mNegativeTextView = null;
            privacyDisclaimerDialog = null;
        } else if (leaveCommentDialog != null) {
            leaveCommentDialog.mTitleTextView = null;
            leaveCommentDialog.mContentTextView = null;
            leaveCommentDialog.mEnterFirstNameEditText = null;
            leaveCommentDialog.mEnterLastNameEditText = null;
            leaveCommentDialog.mEnterNicknameErrorTextView = null;
            leaveCommentDialog.mEnterCommentEditText = null;
            leaveCommentDialog.mEnterCommentLimitTextView = null;
            leaveCommentDialog.mEnterCommentErrorTextView = null;
            leaveCommentDialog.mPolicyTextView = null;
            leaveCommentDialog.mActionTextView = null;
            leaveCommentDialog.mNotNowTextView = null;
            leaveCommentDialog = null;
        } else {
            // Reached when neither dialog is held, which happens after an earlier unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
