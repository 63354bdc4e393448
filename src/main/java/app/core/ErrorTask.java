/*
 * Runnable whose job is picked by constructor: the (Context, String, String) form shows the
 * send-email failure dialog with the two strings, and the (String, String, Context) form logs a
 * "crash" event. Only the argument order tells the constructors apart, so passing the context
 * first or last decides which job runs.
 */
package app.core;

import android.content.Context;
import android.util.ArrayMap;

import app.dialogs.DialogHelper;
import app.settings.EventTracker;

public final class ErrorTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String errorClass;
    public final String errorMessage;

    public ErrorTask(Context context, String errorClass, String errorMessage) {
        this.kind = 0;
        this.context = context;
        this.errorClass = errorClass;
        this.errorMessage = errorMessage;
    }

    public ErrorTask(String errorClass, String errorMessage, Context context) {
        this.kind = 1;
        this.errorClass = errorClass;
        this.errorMessage = errorMessage;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DialogHelper.createSendEmailFailureDialog(this.context, this.errorClass, this.errorMessage).show();
                return;
            default:
                // Because the two puts below come after addDeviceParams, they win over any
                // same-named keys it set.
                ArrayMap<String, Object> params = new ArrayMap<>();
                EventTracker.addDeviceParams(params);
                params.put("errorClass", this.errorClass);
                params.put("errorMessage", this.errorMessage);
                EventTracker.logEvent(this.context, "crash", params);
                return;
        }
    }
}
