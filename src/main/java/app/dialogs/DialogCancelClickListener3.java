/*
 * Closes a BaseAlertDialog on click, chosen by actionType. Only type 0 dismisses without the
 * cancel callback. Types 1 and 2 and every other value call cancel, so any registered cancel
 * listener runs before the dialog closes.
 */
package app.dialogs;

import android.view.View;

public final class DialogCancelClickListener3 implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final int actionType;

    public DialogCancelClickListener3(BaseAlertDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType){
            case 0:
                dialog.dismiss();
                break;
            case 1:
                this.dialog.cancel();
                break;
            case 2:
                this.dialog.cancel();
                break;
            default:
                this.dialog.cancel();
        }
    }
}
