/*
 * Click listener that cancels the dialog it holds. actionType only selects a switch branch, and
 * every branch, including default, calls cancel(), so any value behaves the same.
 */
package app.dialogs;

import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final int actionType;

    public DialogCancelClickListener(BaseAlertDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final int action = this.actionType;
        final BaseAlertDialog dialogLoc = this.dialog;

        // cancel() rather than dismiss() means any OnCancelListener set on the dialog also runs.
        switch (action) {
            case 0:
                dialogLoc.cancel();
                return;
            case 1:
                dialogLoc.cancel();
                return;
            case 2:
                dialogLoc.cancel();
                return;
            default:
                dialogLoc.cancel();
                return;
        }
    }
}
