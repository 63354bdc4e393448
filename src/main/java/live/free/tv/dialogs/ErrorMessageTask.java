/*
 * When run, builds a three-entry ArrayMap from the values fixed at construction and passes it to
 * EventTracker.logEvent under the name "feedback". Nothing is logged until run is called, so the
 * task can be posted to any handler or executor.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.util.ArrayMap;

import app.settings.EventTracker;

/**
 * Logs a feedback report: the problem picked in the spinner (its label and tag) and the comment.
 */
public final class ErrorMessageTask implements Runnable {
    public final Context context;
    public final String errorMsg;
    public final String errorTag;
    public final String comment;

    public ErrorMessageTask(Context context, String errorMsg, String errorTag, String comment) {
        this.context = context;
        this.errorMsg = errorMsg;
        this.errorTag = errorTag;
        this.comment = comment;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Values go in as given; a null label, tag or comment is stored as null under its key.
        params.put("problem", errorMsg);
        params.put("tag", errorTag);
        params.put("comment", comment);
        EventTracker.logEvent(context, "feedback", params);
    }
}
