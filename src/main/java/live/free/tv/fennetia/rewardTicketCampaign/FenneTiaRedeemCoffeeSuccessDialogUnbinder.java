/*
 * Binds the redeem success dialog's title, action and content text views from the source into the
 * dialog's fields by resource id. A missing or wrongly typed view fails with the quoted field
 * name.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaRedeemCoffeeSuccessDialogUnbinder<T extends FenneTiaRedeemCoffeeSuccessDialog>
    implements
    Unbinder {
  public FenneTiaRedeemCoffeeSuccessDialogUnbinder(final Finder finder, Object source,
      final T target) {
    target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_redeem_success_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_redeem_success_action_tv, "field 'mActionTextView'", TextView.class);
    target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_redeem_success_content_tv, "field 'mContentTextView'", TextView.class);
  }

  /**
   * Empty, so the three fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
