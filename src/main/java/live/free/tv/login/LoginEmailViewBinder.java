/*
 * Assigns fourteen required views of the email input layout directly into a LoginEmailFragment's
 * fields. It fails during construction if any id is missing or has the wrong type. The binder
 * keeps no reference afterwards, and the fields stay set after unbinding.
 */
package live.free.tv.login;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import live.free.tv_us.R;

import butterknife.internal.Finder;

public final class LoginEmailViewBinder<T extends LoginEmailFragment> implements Unbinder {
    /**
     * Compared with the retry binding, this one also wires the pick-account text and a
     * pick-account spinner. Those two extra ids must therefore exist in any layout passed here as
     * the source.
     */
    public LoginEmailViewBinder(Finder viewFinder, Object source, LoginEmailFragment loginEmailFragment) {
        // Each lookup is independent of the others, so their order does not matter. Every id
        // listed must be present in the layout passed as source.
        loginEmailFragment.mRootView = (ConstraintLayout) viewFinder.findRequiredViewAsType(source, R.id.login_email_rv, "field 'mRootView'", ConstraintLayout.class);
        loginEmailFragment.mTitleTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_title_tv, "field 'mTitleTextView'", TextView.class);
        loginEmailFragment.mNoticeTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_notice_tv, "field 'mNoticeTextView'", TextView.class);
        // mEditText is the only editable view bound here. The rest are text, image, layout or
        // progress views.
        loginEmailFragment.mEditText = (EditText) viewFinder.findRequiredViewAsType(source, R.id.login_email_et, "field 'mEditText'", EditText.class);
        loginEmailFragment.mErrorTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_error_tv, "field 'mErrorTextView'", TextView.class);
        loginEmailFragment.mPickAccountTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_pick_account_tv, "field 'mPickAccountTextView'", TextView.class);
        loginEmailFragment.mSendTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_send_tv, "field 'mSendTextView'", TextView.class);
        loginEmailFragment.mSendRelativeLayout = (RelativeLayout) viewFinder.findRequiredViewAsType(source, R.id.login_email_send_rl, "field 'mSendRelativeLayout'", RelativeLayout.class);
        loginEmailFragment.mLoadingView = (ProgressBar) viewFinder.findRequiredViewAsType(source, R.id.login_email_loading_pb, "field 'mLoadingView'", ProgressBar.class);
        // Two separate spinners are bound under distinct ids, so each can be shown or hidden on
        // its own.
        loginEmailFragment.mPickAccountLoadingView = (ProgressBar) viewFinder.findRequiredViewAsType(source, R.id.login_email_pick_account_loading_pb, "field 'mPickAccountLoadingView'", ProgressBar.class);
        loginEmailFragment.mLoginImageView = (ImageView) viewFinder.findRequiredViewAsType(source, R.id.login_email_logo_iv, "field 'mLoginImageView'", ImageView.class);
        loginEmailFragment.mSendIconImageView = (ImageView) viewFinder.findRequiredViewAsType(source, R.id.login_email_send_iv, "field 'mSendIconImageView'", ImageView.class);
        loginEmailFragment.mIllustrationImageView = (ImageView) viewFinder.findRequiredViewAsType(source, R.id.login_email_illustration_iv, "field 'mIllustrationImageView'", ImageView.class);
        loginEmailFragment.mCloseTextView = (TextView) viewFinder.findRequiredViewAsType(source, R.id.login_email_close_tv, "field 'mCloseTextView'", TextView.class);
    }

    // Bound views are not released.
    @Override
    public void unbind() {
    }
}
