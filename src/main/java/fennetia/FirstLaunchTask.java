/*
 * Runnable that dispatches on an integer code: 0 shows SomethingWrongDialog, 1 logs newInstall,
 * and any other value logs instructionSkipButtonClick. ConsumePointsCallback posts code 0 on the
 * UI thread after a failed purchase request.
 */
package fennetia;

import android.content.Context;

import app.settings.EventTracker;

import live.free.tv.points.dialogs.SomethingWrongDialog;

public final class FirstLaunchTask
implements Runnable {
    public final int action;
    public final Context context;

    public FirstLaunchTask(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                new SomethingWrongDialog(this.context).show();
                break;
            }
            case 1: {
                EventTracker.logEvent(this.context, "newInstall", null);
                break;
            }
            default: {
                EventTracker.logEvent(this.context, "instructionSkipButtonClick", null);
            }
        }
    }
}
