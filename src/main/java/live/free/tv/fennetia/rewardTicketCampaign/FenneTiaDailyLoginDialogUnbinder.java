/*
 * Butter Knife-style binding for the daily login dialog. The constructor looks up each required
 * view in the source by resource id and assigns it straight to the dialog's fields. These include
 * two seven-element lists: one of ticket text views and one of ring image views.
 * findRequiredViewAsType fails when a view is missing or has another type, and the quoted field
 * description goes into that error.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaDailyLoginDialogUnbinder<T extends FenneTiaDailyLoginDialog> implements
    Unbinder {
  public FenneTiaDailyLoginDialogUnbinder(final Finder finder, Object source,
      final T target) {
    target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mContentView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_content_tv, "field 'mContentView'", TextView.class);
    target.mPositiveTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_positive_tv, "field 'mPositiveTextView'", TextView.class);
    target.mNegativeTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_negative_tv, "field 'mNegativeTextView'", TextView.class);
    // Order follows the ids, ticket1 at index 0 through ticket7 at index 6, so position i holds
    // day i+1.
    target.mTicketDay = Utils.listOf(new TextView[] {
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ticket1_tv, "field 'mTicketDay'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ticket2_tv, "field 'mTicketDay'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ticket3_tv, "field 'mTicketDay'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ticket4_tv, "field 'mTicketDay'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ticket5_tv, "field 'mTicketDay'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ticket6_tv, "field 'mTicketDay'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ticket7_tv, "field 'mTicketDay'", TextView.class)});
    // Ring images use the same order, ring1 at index 0 through ring7 at index 6. A given index in
    // this list and in mTicketDay therefore refers to the same numbered day.
    target.mTaskDay = Utils.listOf(new ImageView[] {
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ring1_iv, "field 'mTaskDay'", ImageView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ring2_iv, "field 'mTaskDay'", ImageView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ring3_iv, "field 'mTaskDay'", ImageView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ring4_iv, "field 'mTaskDay'", ImageView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ring5_iv, "field 'mTaskDay'", ImageView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ring6_iv, "field 'mTaskDay'", ImageView.class),
        finder.findRequiredViewAsType(source, R.id.dialog_fennetia_daily_login_ring7_iv, "field 'mTaskDay'", ImageView.class)});
  }

  /**
   * Nothing is cleared here, so the dialog keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
