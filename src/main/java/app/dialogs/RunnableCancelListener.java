/*
 * Cancel listener that runs a stored Runnable when its dialog is cancelled. An actionType of 0
 * runs it without a null check, so that path needs a non-null runnable. Any other value skips a
 * null runnable.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class RunnableCancelListener implements DialogInterface.OnCancelListener {
    public final Runnable runnable;
    public final int actionType;

    public RunnableCancelListener(Runnable runnable, int actionType) {
        this.actionType = actionType;
        this.runnable = runnable;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (actionType) {
            case 0:
                runnable.run();
                break;
            default:
                final Runnable run = this.runnable;
                if (run != null) {
                    run.run();
                }
                break;
        }
    }
}
