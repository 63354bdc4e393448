/*
 * Logs a caller-supplied field map when run, under one of two event names picked by eventType.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

public final class MapEventRunnable implements Runnable
{
    public final Context context;
    
    public final int eventType;
    
    /**
     * The caller's map is stored by reference, so changes made to it before the task runs appear
     * in the logged event.
     */
    public final Map params;
    
    public MapEventRunnable(final Context context, final ArrayMap arrayMap, final int eventType) {
        super();
        this.eventType = eventType;
        this.context = context;
        this.params = arrayMap;
    }
    
    @Override
    public final void run() {
        // eventType 0 logs "voteCast"; every other value logs "savedPushOpen".
        switch (this.eventType) {
            default: {
                EventTracker.logEvent(this.context, "savedPushOpen", this.params);
                break;
            }
            case 0: {
                EventTracker.logEvent(this.context, "voteCast", this.params);
                break;
            }
        }
    }
}
