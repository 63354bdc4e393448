/*
 * Closes a BaseAlertDialog on click, chosen by actionType. Only type 1 dismisses. Types 0, 2 and 3
 * and any other value call cancel, which on an Android Dialog also runs its cancel listener before
 * the dialog goes away.
 */
package app.dialogs;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final int actionType;

    public DialogButtonClickListener(BaseAlertDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType){
            case 0:
                dialog.cancel();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.cancel();
                break;
            case 3:
                dialog.cancel();
                break;
            default:
                this.dialog.cancel();
        }
    }
}
