/*
 * Cancels the held dialog on click; kind 0, kind 1 and every other value all run the identical
 * cancel call.
 */
package app.dialogs;

import android.view.View;

public final class DialogCancelClickListener2 implements View.OnClickListener {
    public final int kind;
    public final BaseAlertDialog dialog;

    public DialogCancelClickListener2(BaseAlertDialog dialog, int kind) {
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
                this.dialog.cancel();
        }
    }
}
