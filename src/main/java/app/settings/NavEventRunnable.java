/*
 * Logs a single string under one of two event names when run, with eventType choosing both the
 * event name and the key the string is stored under.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

public final class NavEventRunnable implements Runnable
{
    public final Context context;
    
    public final int eventType;
    
    /**
     * Sent as the "type" field or as the "action" field, depending on eventType.
     */
    public final String type;

    public NavEventRunnable(final String type, final Context context, final int eventType) {
        super();
        this.eventType = eventType;
        this.type = type;
        this.context = context;
    }
    
    @Override
    public final void run() {
        // eventType 0 logs eventEarnPoints with the string under "action"; any other value, such
        // as the 1 that postNavBarClick passes, logs navBarBtnClick with the string under "type".
        switch (this.eventType) {
            default: {
                final ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
                arrayMap.put("type", this.type);
                EventTracker.logEvent(this.context, "navBarBtnClick", arrayMap);
                break;
            }
            case 0: {
                final ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
                arrayMap.put("action", this.type);
                EventTracker.logEvent(this.context, "eventEarnPoints", arrayMap);
                break;
            }
        }
    }
}
