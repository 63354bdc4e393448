/*
 * Chooses one action by type. 0 logs "dialogShow", 1 logs "selectProfileBackground" and 2 logs
 * "inlinePlayModeSelect", each with the value under a single key. Any other type writes the value
 * to the banned-message file instead of logging.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.utils.TvUtils;

public final class DialogEventTask implements Runnable {

    public final int type;

    public final Context context;
    public final String value;

    /**
     * The two-argument form fixes type at 3, which reaches the default branch, so this form stores
     * value as the banned message.
     */
    public DialogEventTask(Context context, String value) {
        this.type = 3;
        this.context = context;
        this.value = value;
    }

    public DialogEventTask(String value, Context context, int v) {
        this.type = v;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        final int type = this.type;
        Context context = this.context;
        String value = this.value;

        switch (type) {
            case 0:
                ArrayMap<String, Object> lg = new ArrayMap<>();
                lg.put("type", value);
                EventTracker.logEvent(context, "dialogShow", lg);
                break;
            case 1:
                ArrayMap<String, Object> bg = new ArrayMap<>();
                bg.put("background", value);
                EventTracker.logEvent(context, "selectProfileBackground", bg);
                break;
            case 2:
                ArrayMap<String, Object> ll = new ArrayMap<>();
                ll.put("mode", value);
                EventTracker.logEvent(context, "inlinePlayModeSelect", ll);
                break;
            default:
                // No event is logged on this path; value is the whole text handed to the file
                // write.
                TvUtils.writeFile(context, LocalDataStore.BANNED_MESSAGE_FILE, value);
                break;
        }
    }
}
