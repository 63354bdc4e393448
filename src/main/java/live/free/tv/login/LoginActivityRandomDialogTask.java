/*
 * A Runnable whose action is fixed by kind when it is built. Kind 0 shows the email-failure dialog
 * tagged "random". Any other value calls openOnboarding on the activity instead.
 */
package live.free.tv.login;

import app.dialogs.DialogHelper;

public final class LoginActivityRandomDialogTask implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public LoginActivityRandomDialogTask(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                DialogHelper.createEmailFailDialog(activity, "random").show();
                break;
            default:
                activity.openOnboarding();
                break;
        }
    }
}
