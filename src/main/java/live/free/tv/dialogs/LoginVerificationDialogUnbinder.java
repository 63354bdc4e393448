/*
 * Fills the title, content, retry and PIN-entry views of a LoginVerificationDialog through the
 * Finder. unbind nulls those four views and then drops the dialog, so a second call throws
 * IllegalStateException.
 */
package live.free.tv.dialogs;

import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.goodiebag.pinview.Pinview;

import live.free.tv_us.R;

public final class LoginVerificationDialogUnbinder<T extends LoginVerificationDialog> implements Unbinder {
    private LoginVerificationDialog loginVerificationDialog;

    public LoginVerificationDialogUnbinder(Finder finder, Object target, LoginVerificationDialog dialog) {
        this.loginVerificationDialog = dialog;
        dialog.mTitleTextView = finder.findRequiredViewAsType(target, R.id.login_verification_title_tv, "field 'mTitleTextView'", TextView.class);
        dialog.mContentTextView = finder.findRequiredViewAsType(target, R.id.login_verification_content_tv, "field 'mContentTextView'", TextView.class);
        dialog.mRetryTextView = finder.findRequiredViewAsType(target, R.id.login_verification_retry_tv, "field 'mRetryTextView'", TextView.class);
        // The PIN field is a Pinview from the goodiebag pinview library. findRequiredViewAsType
        // checks the view type, so a different view type at login_confirmation_pinview throws at
        // bind time.
        dialog.mPinView = finder.findRequiredViewAsType(target, R.id.login_confirmation_pinview, "field 'mPinView'", Pinview.class);
    }

    @Override
    public void unbind() {
        if (loginVerificationDialog != null) {
            loginVerificationDialog.mTitleTextView = null;
            loginVerificationDialog.mContentTextView = null;
            loginVerificationDialog.mRetryTextView = null;
            loginVerificationDialog.mPinView = null;
            loginVerificationDialog = null;
        } else {
            // Reached on any call after the first successful unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
