/*
 * Binds the seven views of the reward coffee dialog by resource id, assigning each to the matching
 * field on the target. These include the email and recipient name edit texts. A missing or wrongly
 * typed view fails with the quoted field name, and unbind clears nothing.
 */
package live.free.tv.fennetia.rewardTicketCampaign;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FenneTiaRewardCoffeeDialogUnbinder<T extends FenneTiaRewardCoffeeDialog> implements
    Unbinder {
  public FenneTiaRewardCoffeeDialogUnbinder(final Finder finder, Object source,
      final T target) {
    target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_reward_coffee_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_reward_coffee_content_tv, "field 'mContentTextView'", TextView.class);
    target.mNameTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_reward_coffee_recipient_name_tv, "field 'mNameTextView'", TextView.class);
    target.mEmailTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_reward_coffee_email_tv, "field 'mEmailTextView'", TextView.class);
    // EmailEditorActionListener and RecipientNameEditorActionListener read mEmailEditText and
    // mRecipientEditText from the dialog. This binding must therefore run before either listener
    // handles an action.
    target.mEmailEditText = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_reward_coffee_email_et, "field 'mEmailEditText'", EditText.class);
    target.mRecipientEditText = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_reward_coffee_recipient_name_et, "field 'mRecipientEditText'", EditText.class);
    target.mPositiveTextView = finder.findRequiredViewAsType(source, R.id.dialog_fennetia_reward_coffee_positive_tv, "field 'mPositiveTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
