/*
 * Binds the title, content and action text views of the check-your-friend dialog from its layout
 * into the dialog's fields.
 */
package live.free.tv.points.dialogs;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class CheckYourFriendDialogBinding<T extends CheckYourFriendDialog> implements Unbinder {
    /**
     * The quoted field names are used only in the Finder's error message, when an ID is missing or
     * the view is not a TextView.
     */
    public CheckYourFriendDialogBinding(Finder finder, Object source, CheckYourFriendDialog target) {
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_your_friend_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_your_friend_content_tv, "field 'mContentTextView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_check_your_friend_action_tv, "field 'mActionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
