/*
 * Logs an "editEmailReaction" event with the source and reaction. The success flag and style are
 * added only when they are given.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

public final class EditEmailReactionTask implements Runnable {
    public final String from;

    public final String reaction;

    public final Context context;

    public final String style;

    public final Boolean success;

    public EditEmailReactionTask(String from, String reaction, Boolean success, String style, Context context) {
        this.from = from;
        this.reaction = reaction;
        this.success = success;
        this.style = style;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("from", this.from);
        arrayMap.put("reaction", this.reaction);
        Boolean success = this.success;
        // A null success is left out, not logged as null, so consumers can tell "unknown" apart
        // from false.
        if (success != null) {
            arrayMap.put("success", success);
        }
        String style = this.style;
        // style follows the same rule: the key is present only when a value was supplied.
        if (style != null) {
            arrayMap.put("style", style);
        }
        EventTracker.logEvent(this.context, "editEmailReaction", arrayMap);
    }
}
