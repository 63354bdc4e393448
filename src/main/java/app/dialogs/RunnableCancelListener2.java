/*
 * Runs the player setup callback given at construction when the dialog is cancelled; a null
 * callback makes cancelling do nothing.
 */
package app.dialogs;

import android.content.DialogInterface;

import player.handlers.PlayerSetupRunnable;

public final class RunnableCancelListener2 implements DialogInterface.OnCancelListener {
    public final Runnable callback;

    public RunnableCancelListener2(PlayerSetupRunnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
