/*
 * Binds the onboarding page-two dialog's title, content, action and next text views from its
 * layout.
 */
package live.free.tv.points.dialogs;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv_us.R;

public final class RewardCampaignOnboardingP2DialogBinding<T extends RewardCampaignOnboardingP2Dialog> implements Unbinder {
    /**
     * The first three IDs match the ones bound for RewardCampaignOnboardingDialog and
     * RewardCampaignOnboardingP3Dialog. mNextTextView is the one extra view this page adds, and
     * the content view goes into mContentTitleView.
     */
    public RewardCampaignOnboardingP2DialogBinding(Finder finder, Object source, RewardCampaignOnboardingP2Dialog target) {
        target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_title_tv, "field 'mTitleTextView'", TextView.class);
        target.mContentTitleView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_content_tv, "field 'mContentTitleView'", TextView.class);
        target.mActionTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_action_tv, "field 'mActionTextView'", TextView.class);
        target.mNextTextView = finder.findRequiredViewAsType(source, R.id.dialog_reward_campaign_onboarding_next_tv, "field 'mNextTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
