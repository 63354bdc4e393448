/*
 * Cancels the dialog it was built with when the view is clicked; every kind value, including
 * unlisted ones, leads to the same cancel call.
 */
package app.dialogs;

import android.view.View;

public final class DialogCancelButtonListener implements View.OnClickListener {
    public final int kind;
    public final BaseAlertDialog dialog;

    public DialogCancelButtonListener(BaseAlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                this.dialog.cancel();
                return;

            case 1:
                this.dialog.cancel();
                return;

            default:
                // dialog cancel
                this.dialog.cancel();
        }
    }
}
