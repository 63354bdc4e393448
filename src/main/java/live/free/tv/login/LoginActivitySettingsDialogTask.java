/*
 * Deferred action chosen by kind. 0 builds and shows the email-failure dialog with the "settings"
 * tag. Every other kind, negative numbers included, opens onboarding through the activity.
 */
package live.free.tv.login;

import app.dialogs.DialogHelper;

public final class LoginActivitySettingsDialogTask implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public LoginActivitySettingsDialogTask(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                DialogHelper.createEmailFailDialog(activity, "settings").show();
                break;
            default:
                activity.openOnboarding();
                break;
        }
    }
}
