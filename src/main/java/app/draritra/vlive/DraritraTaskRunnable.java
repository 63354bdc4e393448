/*
 * Bundles a target object with a kind code, so that one Runnable class can be posted for several
 * unrelated delayed actions. run switches on kind, casts target to the class that action works on
 * and calls into it. A target of the wrong class makes the cast throw ClassCastException when the
 * runnable runs, not when it is built.
 */
package app.draritra.vlive;

import app.draritra.vlive.onboarding.OnboardingActivity;

import java.util.ArrayList;

import live.free.tv.LoadingTimeoutTask;
import live.free.tv.dialogs.LoginRetryDialog;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.points.RewardCampaignFragment;

/**
 * Runs one of several posted actions on target, chosen by kind; target must be of the type that
 * kind casts it to.
 */
public final class DraritraTaskRunnable implements Runnable {
    /**
     * Both fields are final, so the action a runnable performs is fixed when it is constructed.
     */
    public final Object target;
    public final int kind;

    public DraritraTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                OnboardingActivity.accessShowNextPage((OnboardingActivity) target);
                return;
            case 7:
                // The application did not finish initialising in time: only the spinner goes.
                LoadingTimeoutTask.hideLoadingView((LoadingTimeoutTask) target);
                return;
            case 8: {
                // A comment thread that failed to load leaves its loading state with no items.
                VectorFragment fragment = (VectorFragment) target;
                // An empty list goes through the same addItems path as a loaded page, and then the
                // refresh indicator is turned off.
                fragment.addItems(new ArrayList<>());
                fragment.setRefreshing(false);
                return;
            }
            case 9:
                LoginRetryDialog.showKeyboard((LoginRetryDialog) target);
                return;
            case 11: {
                // The last onboarding step once the loading view shows: on to the main page.
                live.free.tv.onboarding.OnboardingActivity activity = (live.free.tv.onboarding.OnboardingActivity) target;
                activity.startMainPage();
                // finish runs after the main page has started, so onboarding leaves the back stack
                // and Back does not return to it.
                activity.finish();
                return;
            }
            default:
                // Every other kind, 13 included, ends a claimed limited reward.
                RewardCampaignFragment.hideLimitedReward((RewardCampaignFragment) target);
        }
    }
}
