/*
 * Sends one analytics event through EventTracker when run, choosing the event by kind and putting
 * the stored string under that event's single parameter key.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

public final class EventLogTask implements Runnable {
    public final int kind; // 0 emptyFavoriteButtonClick, 1 commentSendFail
    public final String value;
    public final Context context;

    public EventLogTask(String value, Context context, int kind) {

        this.kind = kind;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        // Any kind other than 0 falls to the commentSendFail branch, which also adds device
        // parameters to the map before logging.
        switch (kind) {
            case 0: {
                ArrayMap<String, Object> parameters = new ArrayMap<>();
                parameters.put("tabPage", value);
                EventTracker.logEvent(context, "emptyFavoriteButtonClick", parameters);
                break;
            }
            default: {
                ArrayMap<String, Object> parameters = new ArrayMap<>();
                parameters.put("responseBody", value);
                EventTracker.addDeviceParams(parameters);
                EventTracker.logEvent(context, "commentSendFail", parameters);
            }
        }
    }
}
