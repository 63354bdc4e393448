/*
 * Sends one analytics event when run. A new map is filled by EventTracker from the captured
 * VectorSource and then logged under userShare with the captured context.
 */
package app.tasks;

import android.content.Context;
import android.util.ArrayMap;

import app.core.VectorSource;
import app.settings.EventTracker;

/**
 * Logs the share of a tab page as a userShare event with the page's vector fields; kind is the
 * action code of the share button.
 */
public final class CommentOpenAction implements Runnable {
    public final int kind;
    public final VectorSource vectorSource;
    public final Context context;

    public CommentOpenAction(int kind, VectorSource vectorSource, Context context) {
        this.kind = kind;
        this.vectorSource = vectorSource;
        this.context = context;
    }

    @Override
    public final void run() {
        // A new map on every run keeps keys from an earlier run out of the event.
        ArrayMap<String, Object> params = new ArrayMap<>();
        EventTracker.addVectorSourceParams(params, vectorSource);
        EventTracker.logEvent(context, "userShare", params);
    }
}
