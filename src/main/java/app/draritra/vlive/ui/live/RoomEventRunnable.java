/*
 * Carries a context, a string and an int to one of three actions picked by kind. Kinds 0 and 1
 * reject a room invitation or a seat application, and any other kind logs a store rating
 * impression event.
 */
package app.draritra.vlive.ui.live;

import android.content.Context;
import android.util.ArrayMap;

import app.settings.EventTracker;

/**
 * Runnable carrying a context, a string and an int; the action is selected by {@code kind}.
 */
public final class RoomEventRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final String text;
    /**
     * Holds the rating star for kind 2 and the int argument given to the reject methods for kinds
     * 0 and 1.
     */
    public final int star;

    public RoomEventRunnable(RoomActivity activity, String text, int star, int kind) {
        this.kind = kind;
        this.context = activity;
        this.text = text;
        this.star = star;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int star = this.star;
        String text = this.text;
        Context context = this.context;
        switch (kind) {
            case 0:
                RoomActivity.audienceRejectInvitation((RoomActivity) context, text, star);
                return;
            case 1:
                RoomActivity.rejectSeatApplication((RoomActivity) context, text, star);
                return;
            default:
                {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("trigger", text);
                    // A star of -1 is left out: with star -1 and text "prompt", the logged map
                    // holds only trigger=prompt.
                    if (star != -1) {
                        map.put("star", star);
                    }
                    EventTracker.logEvent(context, "storeRatingImpression", map);
                    return;
                }
        }
    }

    /**
     * Fixes kind 2; its argument order is star, context, text, unlike the other constructor.
     */
    public RoomEventRunnable(int star, Context context, String text) {
        this.kind = 2;
        this.text = text;
        this.star = star;
        this.context = context;
    }
}
