/*
 * Logs one of two events from the same three string fields. Type 0 sends them as from, page and
 * reaction in a loginPageReaction event, and any other type sends them as channelId, mainTitle and
 * by in a mapOpen event.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import oblanex.AppUtils;

public final class ScreenEventTask implements Runnable {
    public final Context context;
    public final int eventType;
    public final String page;
    public final String reaction;
    public final String source;

    public ScreenEventTask(Context context, String source, String page, String reaction, int eventType) {
        this.eventType = eventType;
        this.source = source;
        this.page = page;
        this.reaction = reaction;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0: {
                ArrayMap map = new ArrayMap();
                map.put("from", this.source);
                map.put("page", this.page);
                map.put("reaction", this.reaction);
                // fastpass is added only while AppUtils.flagTwo is set; otherwise the key is
                // absent rather than false.
                if (AppUtils.flagTwo) {
                    map.put("fastpass", Boolean.TRUE);
                }
                EventTracker.logEvent(this.context, "loginPageReaction", map);
                return;
            }
            default: {
                ArrayMap map2 = new ArrayMap();
                map2.put("channelId", this.source);
                map2.put("mainTitle", this.page);
                map2.put("by", this.reaction);
                EventTracker.logEvent(this.context, "mapOpen", map2);
                return;
            }
        }
    }
}
