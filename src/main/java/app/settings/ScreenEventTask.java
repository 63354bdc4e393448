package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import oblanex.AppUtils;

/**
 * Event type 0 logs a login page reaction; any other value logs a map open. The three strings take
 * different meanings in each branch.
 */
public final class ScreenEventTask implements Runnable {
    public final Context context;
    public final int eventType;
    public final String page;
    public final String reaction;
    public final String source;

    public ScreenEventTask(Context context, String str, String str2, String str3, int i) {
        this.eventType = i;
        this.source = str;
        this.page = str2;
        this.reaction = str3;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.eventType;
        Context context = this.context;
        String str = this.reaction;
        String str2 = this.page;
        String str3 = this.source;
        switch (i) {
            case 0: {
                ArrayMap map = new ArrayMap();
                map.put("from", str3);
                map.put("page", str2);
                map.put("reaction", str);
                // The fastpass flag is added only when it is set, so its absence in the event
                // means false.
                if (AppUtils.flagTwo) {
                    map.put("fastpass", Boolean.TRUE);
                }
                EventTracker.logEvent(context, "loginPageReaction", map);
                return;
            }
            // Here source is the channel id, page is the main title and reaction is who opened the
            // map.
            default: {
                ArrayMap map2 = new ArrayMap();
                map2.put("channelId", str3);
                map2.put("mainTitle", str2);
                map2.put("by", str);
                EventTracker.logEvent(context, "mapOpen", map2);
                return;
            }
        }
    }
}
