/*
 * Posts one of two UI steps into OnboardingActivity, chosen by kind. Kind 0 ends onboarding
 * without suggestions; any other value only shows the progress bar, as showNextPage does with kind
 * 1.
 */
package app.draritra.vlive.onboarding;

public final class OnboardingUiRunnable implements Runnable {

    public final int kind;
    public final OnboardingActivity activity;

    public OnboardingUiRunnable(OnboardingActivity loggingActivity, int i) {
        this.kind = i;
        this.activity = loggingActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        OnboardingActivity loggingActivity = this.activity;
        switch (i) {

            case 0:

                OnboardingActivity.accessFinishWithoutSuggestions(loggingActivity);
                return;

            // Every kind other than 0 only shows the progress bar.
            default:
                loggingActivity.showLoadingProgressBar();
                return;
        }

    }
}
