/*
 * Click listener that cancels its dialog and then runs a callback. Mode 0 skips a null callback.
 * Any other mode calls the callback directly, so a null callback there throws after the dialog has
 * already been cancelled.
 */
package app.dialogs;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseAlertDialog dialog;
    public final Runnable callback;

    public RunnableClickListener(BaseAlertDialog dialog, Runnable callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                dialog.cancel();
                if (callback != null) {
                    callback.run();
                }
                break;
            }
            default: {
                dialog.cancel();
                callback.run();
                break;
            }
        }
    }
}
