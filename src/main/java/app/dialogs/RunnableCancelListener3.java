/*
 * Turns a Runnable into a dialog cancel listener. Each cancel runs the stored action, and when the
 * action is null, cancelling does nothing extra.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class RunnableCancelListener3 implements DialogInterface.OnCancelListener {

    public final Runnable cancelAction;

    public RunnableCancelListener3(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Runnable action = this.cancelAction;
        if (action != null) {
            action.run();
        }
    }
}
