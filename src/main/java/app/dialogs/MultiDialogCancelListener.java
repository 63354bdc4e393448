/*
 * Cancels the held dialog on click; kinds 0 to 3 and every other value run the same cancel call,
 * so kind has no effect on behaviour.
 */
package app.dialogs;

import android.view.View;

public final class MultiDialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final BaseAlertDialog dialog;

    public MultiDialogCancelListener(BaseAlertDialog dialog, int kind) {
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

            case 2:
                this.dialog.cancel();
                return;

            case 3:
                this.dialog.cancel();
                return;

            default:
                this.dialog.cancel();
        }
    }
}
