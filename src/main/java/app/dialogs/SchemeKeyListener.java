/*
 * Key listener for SchemeDialog that treats key code 4, KeyEvent.KEYCODE_BACK, as a close. It
 * cancels the dialog, posts a "close" page event to the EventTracker handler, and returns true to
 * consume the key. Every other key returns false, so default key handling continues.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import app.settings.EventTracker;
import app.settings.PageEventTask2;
import live.free.tv.dialogs.SchemeDialog;

public final class SchemeKeyListener implements DialogInterface.OnKeyListener {
    public final SchemeDialog dialog;
    public final Context context;

    public SchemeKeyListener(SchemeDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int flag = SchemeDialog.DEFAULT_FLAG;
        Dialog schemeDialog = this.dialog;
        boolean handled;
        // No check is made on the event's action, so both key-down and key-up events with this
        // code take this branch.
        if (keyCode == 4) {
            schemeDialog.cancel();
            Context context = this.context;
            Handler handler = EventTracker.getHandler(context);
            handled = true;
            handler.post(new PageEventTask2("close", context, 1));
        } else {
            handled = false;
        }

        return handled;
    }
}
