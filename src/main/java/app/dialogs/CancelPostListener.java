/*
 * Cancel listener that records a "cancel" page event whenever the dialog is cancelled. It posts a
 * PageEventTask2 to EventTracker's handler for the stored context rather than logging on the
 * calling thread.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import app.settings.EventTracker;
import app.settings.PageEventTask2;
import live.free.tv.dialogs.SchemeDialog;

public final class CancelPostListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public CancelPostListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int flag = SchemeDialog.DEFAULT_FLAG;
        Handler handler = EventTracker.getHandler(context);
        handler.post(new PageEventTask2("cancel", context, 1));
    }
}
