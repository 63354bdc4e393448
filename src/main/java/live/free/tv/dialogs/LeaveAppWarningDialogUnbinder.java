/*
 * One Unbinder that serves three dialogs (LeaveAppWarningDialog, LoginRetryDialog and
 * SleepTimerDialog), with one constructor overload per dialog type. Each constructor stores its
 * dialog in its own field and fills that dialog's views from the target through the Finder;
 * SleepTimerDialog_ViewBinder reaches it through the SleepTimerDialog overload. unbind clears the
 * views of whichever dialog is held, checking the fields in declaration order, then drops the
 * reference so the next call throws.
 */
package live.free.tv.dialogs;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class LeaveAppWarningDialogUnbinder implements Unbinder
{
    /**
     * Each constructor sets only one of these three fields, and the other two stay null; unbind
     * relies on that to choose its branch.
     */
    private LeaveAppWarningDialog leaveAppWarningDialog;
    private LoginRetryDialog loginRetryDialog;
    private SleepTimerDialog sleepTimerDialog;

    /**
     * Uses the generic dialog_title_tv, dialog_content_tv, dialog_positive_tv and
     * dialog_negative_tv ids. The inflated layout must contain all four, or the lookup throws.
     */
    public LeaveAppWarningDialogUnbinder(Finder finder, Object target, LeaveAppWarningDialog dialog)
    {
        this.leaveAppWarningDialog = dialog;
        dialog.mTitleTextView = finder.findRequiredViewAsType(target, R.id.dialog_title_tv, "field 'mTitleTextView'", TextView.class);
        dialog.mContentTextView = finder.findRequiredViewAsType(target, R.id.dialog_content_tv, "field 'mContentTextView'", TextView.class);
        dialog.mPositiveTextView = finder.findRequiredViewAsType(target, R.id.dialog_positive_tv, "field 'mPositiveTextView'", TextView.class);
        dialog.mNegativeTextView = finder.findRequiredViewAsType(target, R.id.dialog_negative_tv, "field 'mNegativeTextView'", TextView.class);
    }

    /**
     * Uses login_-prefixed ids that match the ones LoginInputDialogUnbinder reads for
     * LoginInputDialog, except for the title id, login_retry_title_tv. LoginRetrySendClickListener
     * reads the email field bound here.
     */
    public LeaveAppWarningDialogUnbinder(Finder finder, Object target, LoginRetryDialog dialog)
    {
        this.loginRetryDialog = dialog;
        dialog.mTitleTextView = finder.findRequiredViewAsType(target, R.id.login_retry_title_tv, "field 'mTitleTextView'", TextView.class);
        dialog.mInputEmailEditText = finder.findRequiredViewAsType(target, R.id.login_edit_email_et, "field 'mInputEmailEditText'", EditText.class);
        dialog.mPositiveTextView = finder.findRequiredViewAsType(target, R.id.login_positive_tv, "field 'mPositiveTextView'", TextView.class);
        dialog.mNegativeTextView = finder.findRequiredViewAsType(target, R.id.login_negative_tv, "field 'mNegativeTextView'", TextView.class);
        dialog.mErrorTextView = finder.findRequiredViewAsType(target, R.id.login_input_error_tv, "field 'mErrorTextView'", TextView.class);
    }

    /**
     * Binds just the two views that are used: the edit field DialogClickListener action 0 parses,
     * and the positive button SleepTimerDialog attaches that listener to.
     */
    public LeaveAppWarningDialogUnbinder(Finder finder, Object target, SleepTimerDialog dialog)
    {
        this.sleepTimerDialog = dialog;
        dialog.mEditText = finder.findRequiredViewAsType(target, R.id.dialog_et, "field 'mEditText'", EditText.class);
        dialog.mPositiveTextView = finder.findRequiredViewAsType(target, R.id.dialog_positive_tv, "field 'mPositiveTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Each branch nulls exactly the fields its constructor set. A new binding added to a
        // constructor needs a matching reset in its branch.
        if (leaveAppWarningDialog != null) {
            leaveAppWarningDialog.mTitleTextView = null;
            leaveAppWarningDialog.mContentTextView = null;
            leaveAppWarningDialog.mPositiveTextView = null;
            leaveAppWarningDialog.mNegativeTextView = null;
            leaveAppWarningDialog = null;
        } else if (loginRetryDialog != null) {
            loginRetryDialog.mTitleTextView = null;
            loginRetryDialog.mInputEmailEditText = null;
            loginRetryDialog.mPositiveTextView = null;
            loginRetryDialog.mNegativeTextView = null;
            loginRetryDialog.mErrorTextView = null;
            loginRetryDialog = null;
        } else if (sleepTimerDialog != null) {
            sleepTimerDialog.mEditText = null;
            sleepTimerDialog.mPositiveTextView = null;
            sleepTimerDialog = null;
        } else {
            // Reached once an earlier unbind has cleared the held reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
