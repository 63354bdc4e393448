/*
 * Cancels a BaseAlertDialog on click. Types 0 and 1 and every other value reach the same cancel
 * call, so the stored actionType never changes the outcome and the dialog's cancel listener always
 * runs.
 */
package app.dialogs;

import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final int actionType;

    public DialogCloseClickListener(BaseAlertDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                this.dialog.cancel();
                break;
            case 1:
                this.dialog.cancel();
                break;
            default:
                this.dialog.cancel();
        }
    }
}
