/*
 * Sets a shared one-element flag to true and dismisses the dialog, leaving the reaction to whoever
 * reads that flag on dismiss.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

/**
 * Retry button of the send-email failure dialog. It marks the close as a retry in the flag shared
 * with FullscreenDismissListener, so a fullscreen email form stays open for another try.
 */
public final class RetryEmailClickListener implements View.OnClickListener {
    public final String type;
    public final Context context;
    public final String source;
    /**
     * A one-element array rather than a boolean, so a write here is seen by every holder of the
     * same array.
     */
    public final boolean[] isCallback;
    public final BaseAlertDialog dialog;

    public RetryEmailClickListener(String type, Context context, String source, boolean[] isCallback, BaseAlertDialog dialog) {
        this.type = type;
        this.context = context;
        this.source = source;
        this.isCallback = isCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before dismiss, so any dismiss listener already sees the retry choice
        // when it runs.
        isCallback[0] = true;
        dialog.dismiss();
    }
}
