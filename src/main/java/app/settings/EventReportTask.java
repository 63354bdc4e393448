/*
 * Logs a caller-built map under one of three event names chosen by an int type. The two-argument
 * constructor always picks type 0, the HTTP request/response event.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

public final class EventReportTask implements Runnable {

    public final Context context;

    /**
     * The map is held by reference, not copied, so changes the caller makes before run() are
     * included in the logged event.
     */
    public final Map map;

    public final int type;

    public EventReportTask(Context context, ArrayMap arrayMap) {
        this.type = 0;
        this.map = arrayMap;
        this.context = context;
    }

    public EventReportTask(Context context, Map map, int type) {
        this.type = type;
        this.context = context;
        this.map = map;
    }

    @Override
    public final void run() {
        int type = this.type;
        Context context = this.context;
        Map<String, Object> map = this.map;
        // Type 0 is the only type that gets device params. Type 1 is a local push receipt, and any
        // other value is logged as a page impression.
        switch (type) {
            case 0:
                EventTracker.addDeviceParams(map);
                EventTracker.logEvent(context, "httpRequestResponse", map);
                return;
            case 1:
                EventTracker.logEvent(context, "localPushReceive", map);
                return;
            default:
                EventTracker.logEvent(context, "pageImpression", map);
                return;
        }
    }
}
