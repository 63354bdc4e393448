/*
 * Looks up required views by resource id and assigns them straight into the view fields of one of
 * two login fragments, chosen by which constructor is called. The binding library's finder does
 * each lookup, with the field name as its description, so a missing or wrongly typed view fails
 * during construction instead of leaving a null field. unbind does nothing, so the fragments keep
 * their view references after the binder is released.
 */
package live.free.tv.login;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.goodiebag.pinview.Pinview;

import live.free.tv_us.R;

import butterknife.internal.Finder;

/**
 * One binder class serves both the confirmation and the retry fragment. The constructor overload
 * selects the target, and the object itself holds no state.
 */
public final class LoginConfirmationViewBinder implements Unbinder {
    /**
     * Binds nine views of the verification screen: root layout, title, subtitle, pin entry widget,
     * help and open-mail texts, loading spinner, close text and back arrow. The source must be the
     * inflated confirmation layout that contains all nine ids.
     */
    public LoginConfirmationViewBinder(Finder viewFinder, Object source, LoginConfirmationFragment loginConfirmationFragment) {
        // Each call casts to the field's declared type. The description string is what appears in
        // the error if the view is absent.
        loginConfirmationFragment.mRootView = (ConstraintLayout) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_rv, "field 'mRootView'", ConstraintLayout.class);
        loginConfirmationFragment.mTitleTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_title_tv, "field 'mTitleTextView'", TextView.class);
        loginConfirmationFragment.mSubtitleTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_subtitle_tv, "field 'mSubtitleTextView'", TextView.class);
        loginConfirmationFragment.mPinView = (Pinview) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_pinview, "field 'mPinView'", Pinview.class);
        loginConfirmationFragment.mHelpTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_help_tv, "field 'mHelpTextView'", TextView.class);
        loginConfirmationFragment.mOpenEmailTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_open_email_tv, "field 'mOpenEmailTextView'", TextView.class);
        loginConfirmationFragment.mLoadingView = (ProgressBar) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_loading_pb, "field 'mLoadingView'", ProgressBar.class);
        loginConfirmationFragment.mCloseTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_close_tv, "field 'mCloseTextView'", TextView.class);
        loginConfirmationFragment.mBackImageView = (ImageView) viewFinder.findRequiredViewAsType(source, R.id.login_confirmation_back_iv, "field 'mBackImageView'", ImageView.class);
    }

    /**
     * Binds twelve views of the retry screen using the login_email ids, so the retry fragment must
     * be inflated from a layout that carries those ids. Unlike the email binder, it binds no
     * pick-account text and no pick-account spinner.
     */
    public LoginConfirmationViewBinder(Finder viewFinder, Object source, LoginRetryFragment loginRetryFragment) {
        loginRetryFragment.mRootView = (ConstraintLayout) viewFinder.findRequiredViewAsType(source, R.id.login_email_rv, "field 'mRootView'", ConstraintLayout.class);
        loginRetryFragment.mTitleTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_title_tv, "field 'mTitleTextView'", TextView.class);
        loginRetryFragment.mNoticeTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_notice_tv, "field 'mNoticeTextView'", TextView.class);
        loginRetryFragment.mEditText = (EditText) viewFinder.findRequiredViewAsType(source, R.id.login_email_et, "field 'mEditText'", EditText.class);
        loginRetryFragment.mErrorTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_error_tv, "field 'mErrorTextView'", TextView.class);
        loginRetryFragment.mSendTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_send_tv, "field 'mSendTextView'", TextView.class);
        loginRetryFragment.mSendRelativeLayout = (RelativeLayout) viewFinder.findRequiredViewAsType(source, R.id.login_email_send_rl, "field 'mSendRelativeLayout'", RelativeLayout.class);
        loginRetryFragment.mLoadingView = (ProgressBar) viewFinder.findRequiredViewAsType(source, R.id.login_email_loading_pb, "field 'mLoadingView'", ProgressBar.class);
        loginRetryFragment.mLoginImageView = (ImageView) viewFinder.findRequiredViewAsType(source, R.id.login_email_logo_iv, "field 'mLoginImageView'", ImageView.class);
        loginRetryFragment.mSendIconImageView = (ImageView) viewFinder.findRequiredViewAsType(source, R.id.login_email_send_iv, "field 'mSendIconImageView'", ImageView.class);
        loginRetryFragment.mIllustrationImageView = (ImageView) viewFinder.findRequiredViewAsType(source, R.id.login_email_illustration_iv, "field 'mIllustrationImageView'", ImageView.class);
        loginRetryFragment.mCloseTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_close_tv, "field 'mCloseTextView'", TextView.class);
    }

    // Bound views are not released.
    @Override
    public void unbind() {
    }
}
