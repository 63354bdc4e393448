package live.free.tv.points.dialogs;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import live.free.tv_us.R;

/**
 * Binds both ResponseDialog and EnterReferralCodeDialog; the target's type picks the overload.
 */
public final class ResponseAndReferralCodeDialogBinding implements Unbinder {
    public ResponseAndReferralCodeDialogBinding(k.a_2 finder, Object source, ResponseDialog target) {
        target.mMessageTextView = finder.d(source, R.id.dialog_response_message_tv, "field 'mMessageTextView'", TextView.class);
        target.mActionTextView = finder.d(source, R.id.dialog_response_action_tv, "field 'mActionTextView'", TextView.class);
    }

    public ResponseAndReferralCodeDialogBinding(k.a_2 finder, Object source, EnterReferralCodeDialog target) {
        target.mEditText = finder.d(source, R.id.dialog_enter_referral_code_et, "field 'mEditText'", EditText.class);
        target.mActionTextView = finder.d(source, R.id.dialog_enter_referral_code_action_tv, "field 'mActionTextView'", TextView.class);
        // The invite section and code view are found with c, without a type, unlike the fields
        // bound with d.
        target.mInviteSection = finder.c(R.id.dialog_enter_referral_code_invite_ll, source, "field 'mInviteSection'");
        // A TextView is requested under an id ending in _rl, so the view behind that id must be a
        // TextView.
        target.mInviteTitleTextView = finder.d(source, R.id.dialog_enter_referral_code_invite_title_rl, "field 'mInviteTitleTextView'", TextView.class);
        target.mReferralCodeView = finder.c(R.id.dialog_enter_referral_code_invite_code_rl, source, "field 'mReferralCodeView'");
        target.mReferralCodeTextView = finder.d(source, R.id.dialog_enter_referral_code_invite_code_tv, "field 'mReferralCodeTextView'", TextView.class);
        target.mInviteActionTextView = finder.d(source, R.id.dialog_enter_referral_code_invite_action_tv, "field 'mInviteActionTextView'", TextView.class);
    }
}
