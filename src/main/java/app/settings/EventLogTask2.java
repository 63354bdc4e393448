/*
 * Logs one of two analytics events through EventTracker when run, carrying two strings whose
 * meaning depends on the event type.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

public final class EventLogTask2 implements Runnable {
    public final int eventType;
    public final String action;
    public final String source;
    public final Context context;

    /**
     * The constructor takes eventType, context, action, source, an order that differs from the
     * order of the fields.
     */
    public EventLogTask2(int eventType, Context context, String action, String source) {
        this.eventType = eventType;
        this.action = action;
        this.source = source;
        this.context = context;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        final Context context = this.context;
        final String action = this.action;
        final String source = this.source;
        // Type 0 logs emsFullscreenPromptPageShow with action as "from" and source as "page". Any
        // other type logs redirectInfoItemClick with action as "mainTitle" and source as
        // "userAction".
        switch(eventType) {
            case 0:
                ArrayMap<String, Object> pageParams = new ArrayMap<>();
                pageParams.put("from", action);
                pageParams.put("page", source);
                EventTracker.logEvent(context, "emsFullscreenPromptPageShow", pageParams);
                return;
            default:
                ArrayMap<String, Object> itemParams = new ArrayMap<>();
                itemParams.put("mainTitle", action);
                itemParams.put("userAction", source);
                EventTracker.logEvent(context, "redirectInfoItemClick", itemParams);
                return;
        }
    }
}
