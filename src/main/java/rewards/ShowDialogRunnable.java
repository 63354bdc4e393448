/*
 * Deferred action that either shows an error dialog or logs an analytics event, chosen by an int
 * flag.
 */
package rewards;

import android.content.Context;

import live.free.tv.points.dialogs.SomethingWrongDialog;

import app.settings.EventTracker;

public final class ShowDialogRunnable implements Runnable {
    public final Context context;
    public final int action;

    public ShowDialogRunnable(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void run() {
        Context context2 = this.context;
        int action = this.action;
        // Zero shows SomethingWrongDialog, and any non-zero value logs
        // webRecommendCarouselImpression instead.
        if (action != 0) {
            EventTracker.logEvent(context2, "webRecommendCarouselImpression", null);
        } else {
            new SomethingWrongDialog(context2).show();
        }
    }
}
