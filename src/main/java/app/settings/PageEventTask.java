package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

/**
 * Type 0 logs a page impression with value as the page type; any other type logs a splash click
 * with value as the url.
 */
public final class PageEventTask implements Runnable {
    public final Context context;
    public final int eventType;
    public final String value;

    public PageEventTask(String str, FragmentActivity fragmentActivity, int i) {
        this.eventType = i;
        this.value = str;
        this.context = fragmentActivity;
    }

    @Override
    public final void run() {
        ArrayMap arrayMap;
        String str;
        int i = this.eventType;
        Context context = this.context;
        String str2 = this.value;
        switch (i) {
            case 0:
                arrayMap = new ArrayMap();
                arrayMap.put("pageType", str2);
                str = "pageImpression";
                break;
            default:
                arrayMap = new ArrayMap();
                arrayMap.put("url", str2);
                str = "splashClick";
                break;
        }
        EventTracker.logEvent(context, str, arrayMap);
    }
}
