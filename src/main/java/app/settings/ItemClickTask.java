/*
 * Logs the given parameter map under an event name picked by the type code: 0 gives
 * loginPageReaction and any other value gives itemClick.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

public final class ItemClickTask implements Runnable {
    public final int eventType;
    public final Context context;
    public final Map params;

    public ItemClickTask(Context context, ArrayMap arrayMap, int i) {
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
                str = "loginPageReaction";
                break;
            default:
                str = "itemClick";
                break;
        }
        EventTracker.logEvent(context, str, map);
    }
}
