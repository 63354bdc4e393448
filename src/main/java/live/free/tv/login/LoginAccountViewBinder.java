/*
 * Copies views from the account layout into the fields of the given LoginAccountFragment, one
 * required lookup per field, all inside the constructor, so building the binder is the bind step.
 * findRequiredViewAsType throws when an id is missing from the source or its view is not of the
 * requested class. The layout ids and the field types must therefore stay in step, or the screen
 * fails as soon as it is bound.
 */
package live.free.tv.login;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Finder;
import butterknife.Unbinder;

import live.free.tv_us.R;

public final class LoginAccountViewBinder<T extends LoginAccountFragment> implements Unbinder
{
    /**
     * The source is the object the views are searched in, and the Finder knows how to search that
     * kind of object. The target is the fragment whose fields get filled.
     */
    public LoginAccountViewBinder(Finder finder, Object source, LoginAccountFragment target)
    {
        // The quoted text only names the field in the exception thrown when the lookup fails. It
        // has no effect on a successful bind.
        target.mRootView = finder.findRequiredViewAsType(source, R.id.login_account_rv, "field 'mRootView'", ConstraintLayout.class);
        target.mLogoImageView = finder.findRequiredViewAsType(source, R.id.login_account_logo_iv, "field 'mLogoImageView'", ImageView.class);
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.login_account_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.login_account_continue_tv, "field 'mActionTextView'", TextView.class);
        target.mSkipTextView = finder.findRequiredViewAsType(source, R.id.login_account_skip_tv, "field 'mSkipTextView'", TextView.class);
        target.mEmailTextView = finder.findRequiredViewAsType(source, R.id.login_account_email_tv, "field 'mEmailTextView'", TextView.class);
        target.mCloseImageView = finder.findRequiredViewAsType(source, R.id.login_account_close_iv, "field 'mCloseImageView'", ImageView.class);
        target.mFromRelativeLayout = finder.findRequiredViewAsType(source, R.id.login_account_from_rl, "field 'mFromRelativeLayout'", RelativeLayout.class);
        target.mBottomLogoImageView = finder.findRequiredViewAsType(source, R.id.login_account_bottom_logo_iv, "field 'mBottomLogoImageView'", ImageView.class);
        target.mFromTextView = finder.findRequiredViewAsType(source, R.id.login_account_from_tv, "field 'mFromTextView'", TextView.class);
    }

    // Bound views are not released.
    @Override
    public void unbind() {
    }
}
