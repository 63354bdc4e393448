/*
 * Binds and later clears the view fields of one of three dialogs (LoginInputDialog,
 * ProblemReportDialog or SchemeDialog), chosen by the constructor overload.
 * ProblemReportDialog_ViewBinder and SchemeDialog_ViewBinder construct it with the matching
 * dialog. SchemeDialog's constructor reads these fields right after its bind call, so they must be
 * filled by then. unbind nulls the views of the held dialog and then its reference, so a repeated
 * call throws.
 */
package live.free.tv.dialogs;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class LoginInputDialogUnbinder implements Unbinder {
    /**
     * Only the constructor for the matching dialog type sets each of these fields. They are
     * cleared again by unbind.
     */
    private LoginInputDialog loginInputDialog;
    private ProblemReportDialog problemReportDialog;
    private SchemeDialog schemeDialog;

    /**
     * All five ids are login_-prefixed. The EditText bound here is the one
     * LoginInputSendClickListener validates and LoginInputSkipClickListener hides the keyboard
     * from.
     */
    public LoginInputDialogUnbinder(Finder finder, Object target, LoginInputDialog dialog) {
        this.loginInputDialog = dialog;
        dialog.mTitleTextView = finder.findRequiredViewAsType(target, R.id.login_input_title_tv, "field 'mTitleTextView'", TextView.class);
        dialog.mInputEmailEditText = finder.findRequiredViewAsType(target, R.id.login_edit_email_et, "field 'mInputEmailEditText'", EditText.class);
        dialog.mPositiveTextView = finder.findRequiredViewAsType(target, R.id.login_positive_tv, "field 'mPositiveTextView'", TextView.class);
        dialog.mNegativeTextView = finder.findRequiredViewAsType(target, R.id.login_negative_tv, "field 'mNegativeTextView'", TextView.class);
        dialog.mErrorTextView = finder.findRequiredViewAsType(target, R.id.login_input_error_tv, "field 'mErrorTextView'", TextView.class);
    }

    /**
     * Needs the dialog_ll container plus the shared dialog_positive_tv id. No title or negative
     * button is bound for this dialog.
     */
    public LoginInputDialogUnbinder(Finder finder, Object target, ProblemReportDialog dialog) {
        this.problemReportDialog = dialog;
        dialog.mLinearLayout = finder.findRequiredViewAsType(target, R.id.dialog_ll, "field 'mLinearLayout'", LinearLayout.class);
        dialog.mPositiveTextView = finder.findRequiredViewAsType(target, R.id.dialog_positive_tv, "field 'mPositiveTextView'", TextView.class);
    }

    /**
     * Binds the five views that SchemeDialog styles from its settings JSON. A missing id throws,
     * so dialog_scheme must declare all of them.
     */
    public LoginInputDialogUnbinder(Finder finder, Object target, SchemeDialog dialog) {
        this.schemeDialog = dialog;
        dialog.mLinearLayout = finder.findRequiredViewAsType(target, R.id.dialog_scheme_ll, "field 'mLinearLayout'", LinearLayout.class);
        dialog.mImageView = finder.findRequiredViewAsType(target, R.id.dialog_scheme_iaa_iv, "field 'mImageView'", ImageView.class);
        dialog.mContentTextView = finder.findRequiredViewAsType(target, R.id.dialog_scheme_content_tv, "field 'mContentTextView'", TextView.class);
        dialog.mActionTextView = finder.findRequiredViewAsType(target, R.id.dialog_scheme_button_tv, "field 'mActionTextView'", TextView.class);
        dialog.mCloseImageView = finder.findRequiredViewAsType(target, R.id.dialog_scheme_close_iv, "field 'mCloseImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Because each constructor sets just one field, at most one of these branches can match.
        if (loginInputDialog != null) {
            loginInputDialog.mTitleTextView = null;
            loginInputDialog.mInputEmailEditText = null;
            loginInputDialog.mPositiveTextView = null;
            loginInputDialog.mNegativeTextView = null;
            loginInputDialog.mErrorTextView = null;
            loginInputDialog = null;
        } else if (problemReportDialog != null) {
            problemReportDialog.mLinearLayout = null;
            problemReportDialog.mPositiveTextView = null;
            problemReportDialog = null;
        } else if (schemeDialog != null) {
            schemeDialog.mLinearLayout = null;
            schemeDialog.mImageView = null;
            schemeDialog.mContentTextView = null;
            schemeDialog.mActionTextView = null;
            schemeDialog.mCloseImageView = null;
            schemeDialog = null;
        } else {
            // Every call after a completed unbind ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
