/*
 * Logs the given parameter map under an event name picked by the type code: 0 gives localPushOpen
 * and any other value gives remotePushOpen.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

public final class PushOpenTask implements Runnable {
    public final int eventType;
    public final Context context;
    public final Map params;

    public PushOpenTask(Context context, ArrayMap arrayMap, int i) {
        this.eventType = i;
        this.context = context;
        this.params = arrayMap;
    }

    @Override
    public final void run() {
        String str;
        int i = this.eventType;
        // The map is passed through unchanged; this task adds no keys of its own.
        Map map = this.params;
        Context context = this.context;
        switch (i) {
            case 0:
                str = "localPushOpen";
                break;
            default:
                str = "remotePushOpen";
                break;
        }
        EventTracker.logEvent(context, str, map);
    }
}
