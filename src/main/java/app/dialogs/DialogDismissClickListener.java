/*
 * Click listener that closes its dialog. An actionType of 0 or 1 cancels it, which also fires any
 * OnCancelListener. Any other value only dismisses it.
 */
package app.dialogs;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final int actionType;

    public DialogDismissClickListener(BaseAlertDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final int actionTypeLoc = this.actionType;
        final BaseAlertDialog dialogLoc = this.dialog;

        switch (actionTypeLoc) {
            case 0:
                dialogLoc.cancel();
                break;
            case 1:
                dialogLoc.cancel();
                break;
            // For example, actionType 2 closes the dialog without running its cancel listener.
            default:
                dialogLoc.dismiss();
                break;
        }
    }
}
