/*
 * Posts one of two onboarding steps through the activity's static accessors, chosen by kind. Kind
 * 0 clears the current page's error and reshows the keyboard; any other value continues after a
 * login response.
 */
package app.draritra.vlive.onboarding;

public final class OnboardingTaskRunnable implements Runnable {

    public final int kind;
    public final OnboardingActivity activity;

    public OnboardingTaskRunnable(OnboardingActivity loggingActivity, int i) {
        this.kind = i;
        this.activity = loggingActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        OnboardingActivity loggingActivity = this.activity;
        switch (i) {
            case 0:
                OnboardingActivity.accessHideErrorAndShowKeyboard(loggingActivity);
                return;


            // Every kind other than 0 takes this branch, including the 1 posted by
            // onLoginResponse.
            default:
                OnboardingActivity.accessLoginResponseDone(loggingActivity);
                return;
        }

    }
}
