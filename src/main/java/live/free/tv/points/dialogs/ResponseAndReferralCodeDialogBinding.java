/*
 * Binds views for two dialogs: a response dialog with a message and an action, and a referral-code
 * entry dialog with an edit box, an action and an invite section. The static type of target
 * chooses the constructor, each constructor fills only its own dialog's fields, and all lookups
 * run at construction.
 */
package live.free.tv.points.dialogs;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class ResponseAndReferralCodeDialogBinding implements Unbinder {
    public ResponseAndReferralCodeDialogBinding(Finder finder, Object source, ResponseDialog target) {
        target.mMessageTextView = finder.findRequiredViewAsType(source, R.id.dialog_response_message_tv, "field 'mMessageTextView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_response_action_tv, "field 'mActionTextView'", TextView.class);
    }

    public ResponseAndReferralCodeDialogBinding(Finder finder, Object source, EnterReferralCodeDialog target) {
        target.mEditText = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_et, "field 'mEditText'", EditText.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_action_tv, "field 'mActionTextView'", TextView.class);
        // The invite section and the code container are fetched with findRequiredView as plain
        // View, so no class check is made for them. The typed lookups around them throw when the
        // class does not match.
        target.mInviteSection = finder.findRequiredView(source, R.id.dialog_enter_referral_code_invite_ll, "field 'mInviteSection'");
        target.mInviteTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_invite_title_rl, "field 'mInviteTitleTextView'", TextView.class);
        target.mReferralCodeView = finder.findRequiredView(source, R.id.dialog_enter_referral_code_invite_code_rl, "field 'mReferralCodeView'");
        target.mReferralCodeTextView = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_invite_code_tv, "field 'mReferralCodeTextView'", TextView.class);
        target.mInviteActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_invite_action_tv, "field 'mInviteActionTextView'", TextView.class);
    }

    /**
     * The fields stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
