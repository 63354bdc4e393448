/*
 * Logs a one-key event whose meaning depends on the type code. Code 0 sends the value as pageType
 * in a pageImpression event, and any other code sends it as url in a splashClick event.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

public final class PageEventTask implements Runnable {
    public final Context context;
    public final int eventType;
    public final String value;

    /**
     * One value string serves both cases, so callers pass a page type for code 0 and a URL
     * otherwise.
     */
    public PageEventTask(String value, FragmentActivity fragmentActivity, int eventType) {
        this.eventType = eventType;
        this.value = value;
        this.context = fragmentActivity;
    }

    @Override
    public final void run() {
        ArrayMap arrayMap;
        String eventName;
        switch (this.eventType) {
            case 0:
                arrayMap = new ArrayMap();
                arrayMap.put("pageType", this.value);
                eventName = "pageImpression";
                break;
            default:
                arrayMap = new ArrayMap();
                arrayMap.put("url", this.value);
                eventName = "splashClick";
                break;
        }
        EventTracker.logEvent(this.context, eventName, arrayMap);
    }
}
