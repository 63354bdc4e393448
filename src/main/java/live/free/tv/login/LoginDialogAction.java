/*
 * A Runnable bound to one LoginActivity and a kind that are fixed when it is built. Each run()
 * acts on that activity: it either shows DialogHelper's email-failure dialog tagged "onboarding"
 * or calls openOnboarding. Both fields are final, so the same action can be posted or run again
 * with the same effect.
 */
package live.free.tv.login;

import app.dialogs.DialogHelper;

/**
 * Same as the settings and random tasks, for the login at start-up: labels the failure dialog
 * "onboarding".
 */
public final class LoginDialogAction implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public LoginDialogAction(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Kind 0 shows the email-failure dialog; any other kind opens onboarding.
            case 0:
                DialogHelper.createEmailFailDialog(activity, "onboarding").show();
                break;
            default:
                activity.openOnboarding();
                break;
        }
    }
}
