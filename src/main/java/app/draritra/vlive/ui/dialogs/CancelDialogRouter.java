/*
 * Reacts to cancelling the second onboarding dialog: it records the button click on that dialog,
 * then opens the third onboarding dialog with the same context.
 */
package app.draritra.vlive.ui.dialogs;

import android.content.DialogInterface;

import live.free.tv.points.dialogs.RewardCampaignOnboardingP2Dialog;
import live.free.tv.points.dialogs.RewardCampaignOnboardingP3Dialog;

/**
 * Cancel listener of a dialog; kind picks the branch and the type target is cast to.
 */
public final class CancelDialogRouter implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public CancelDialogRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 2, and every other kind: the onboarding dialog reports which button closed it, and
        // its last page follows.
        RewardCampaignOnboardingP2Dialog dialog = (RewardCampaignOnboardingP2Dialog) target;
        // The click is tracked before the next dialog is shown; a target of any other type fails
        // at the cast above.
        dialog.trackButtonClick();
        new RewardCampaignOnboardingP3Dialog(dialog.context).show();
    }
}
