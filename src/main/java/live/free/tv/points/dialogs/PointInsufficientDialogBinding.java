/*
 * Groups view binding for three dialogs, one constructor each, chosen by the compile-time type of
 * target. Each constructor binds a title, a content and an action TextView from that dialog's
 * layout. A lookup throws if its view is missing or is of another class.
 */
package live.free.tv.points.dialogs;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class PointInsufficientDialogBinding implements Unbinder {
    /**
     * Reads the point-insufficient layout's IDs, so this constructor only works on a view inflated
     * from a layout that has them.
     */
    public PointInsufficientDialogBinding(Finder finder, Object source, PointInsufficientDialog target) {
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_point_insufficient_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_point_insufficient_content_tv, "field 'mContentTextView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_point_insufficient_action_tv, "field 'mActionTextView'", TextView.class);
    }

    public PointInsufficientDialogBinding(Finder finder, Object source, RewardCampaignEnterDialog target) {
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_enter_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_enter_content_tv, "field 'mContentTextView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_enter_action_tv, "field 'mActionTextView'", TextView.class);
    }

    /**
     * Uses the same three onboarding IDs as RewardCampaignOnboardingDialog and the page-two
     * binding, so these onboarding dialogs share ID names. The content view goes into
     * mContentTitleView, not mContentTextView.
     */
    public PointInsufficientDialogBinding(Finder finder, Object source, RewardCampaignOnboardingP3Dialog target) {
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTitleView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_content_tv, "field 'mContentTitleView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_action_tv, "field 'mActionTextView'", TextView.class);
    }

    /**
     * Nothing is released, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
