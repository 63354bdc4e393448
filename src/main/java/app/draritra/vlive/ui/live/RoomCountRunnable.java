/*
 * Carries an int count to one of three actions picked by kind: updating the room owner's audio
 * state, logging an activePushCount event, or writing the count as an int preference under a
 * String key.
 */
package app.draritra.vlive.ui.live;

import android.content.Context;
import android.util.ArrayMap;

import app.settings.EventTracker;
import app.settings.GuidePrefs;

/**
 * Runnable carrying an int value; the action is selected by {@code kind}.
 */
public final class RoomCountRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int count;

    /**
     * Parameters come in the order count, kind, target; kind 0 needs a RoomActivity target, kind 1
     * a Context, and any other value a String key.
     */
    public RoomCountRunnable(int count, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.count = count;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int count = this.count;
        Object target = this.target;
        switch (kind) {
            case 0:
                RoomActivity.updateOwnerAudioState((RoomActivity) target, count);
                return;
            case 1:
                {
                    Context context = (Context) target;
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("count", count);
                    EventTracker.logEvent(context, "activePushCount", map);
                    return;
                }
            default:
                {
                    String key = (String) target;
                    // Only writes into the shared editor; nothing in this method commits or
                    // applies it.
                    GuidePrefs.editor.putInt(key, count);
                    return;
                }
        }
    }

    /**
     * Shortcut that fixes kind 1, so run logs the count as an event for this context.
     */
    public RoomCountRunnable(int count, Context target) {
        this.kind = 1;
        this.count = count;
        this.target = target;
    }
}
