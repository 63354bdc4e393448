/*
 * Binds the referral code dialog's title, description, code input and action views from the source
 * into the dialog's fields by resource id. A missing view, or one of the wrong type, fails with
 * the quoted field name. unbind below does nothing, so the fields stay set afterward.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaEnterReferralDialogUnbinder<T extends FenneTiaEnterReferralDialog>
    implements Unbinder {
  public FenneTiaEnterReferralDialogUnbinder(final Finder finder, Object source,
      final T target) {
    target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_description_tv, "field 'mDescriptionTextView'", TextView.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_et, "field 'mEditText'", EditText.class);
    target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_enter_referral_code_action_tv, "field 'mActionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
