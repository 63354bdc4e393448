/*
 * Handles a tap in the onboarding page-two dialog. It records the button name and asks
 * PointsManager to share the referral, then either cancels the dialog or, when stayOpen is true,
 * keeps it open and tracks the click.
 */
package live.free.tv.points.dialogs;

import android.view.View;

import rewards.PointsManager;

public final class OnboardingP2ClickListener implements View.OnClickListener {
    public final boolean stayOpen;
    public final RewardCampaignOnboardingP2Dialog dialog;

    public OnboardingP2ClickListener(RewardCampaignOnboardingP2Dialog dialog, boolean stayOpen) {
        this.dialog = dialog;
        this.stayOpen = stayOpen;
    }

    @Override
    public final void onClick(View view) {
        RewardCampaignOnboardingP2Dialog dialog = this.dialog;
        dialog.buttonName = "inviteFriend";
        PointsManager.getInstance().shareReferral(dialog.context, false);
        if (!this.stayOpen) {
            dialog.cancel();
        } else {
            dialog.trackButtonClick();
        }
    }
}
