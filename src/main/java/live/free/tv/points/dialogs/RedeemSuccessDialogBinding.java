/*
 * Binds views for three dialogs, one constructor per dialog type, and each constructor fills only
 * that dialog's fields from its layout. UnusualTrafficDialog_ViewBinder uses the third
 * constructor. A lookup throws when its view is missing or is not a TextView.
 */
package live.free.tv.points.dialogs;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class RedeemSuccessDialogBinding implements Unbinder {
    public RedeemSuccessDialogBinding(Finder finder, Object source, RedeemSuccessDialog target) {
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_redeem_success_action_tv, "field 'mActionTextView'", TextView.class);
        target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_redeem_success_content_tv, "field 'mContentTextView'", TextView.class);
    }

    /**
     * Uses the same onboarding title, content and action IDs as the page-two and page-three
     * bindings, and the content view goes into mContentTitleView.
     */
    public RedeemSuccessDialogBinding(Finder finder, Object source, RewardCampaignOnboardingDialog target) {
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTitleView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_content_tv, "field 'mContentTitleView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_action_tv, "field 'mActionTextView'", TextView.class);
    }

    public RedeemSuccessDialogBinding(Finder finder, Object source, UnusualTrafficDialog target) {
        // This is the only view the dialog binds; UnusualTrafficDialog attaches its click listener
        // to it after binding.
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_unusual_traffic_action_tv, "field 'mActionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
