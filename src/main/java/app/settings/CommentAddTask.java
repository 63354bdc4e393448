/*
 * Logs a "commentAdd" event. The map starts with fields taken from the comment's JSON data, then
 * gets the comment text, author, an image value and device details.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import org.json.JSONObject;

public final class CommentAddTask implements Runnable {
    public final String by;

    public final String comment;

    public final Context context;

    public final JSONObject data;

    public final String key;

    public final String value;

    public CommentAddTask(Context context, String comment, String by, String value, JSONObject data) {
        this.data = data;
        this.comment = comment;
        this.by = by;
        // The key is fixed, so the constructor's value argument is always logged under "image".
        this.key = "image";
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap arrayMap = new ArrayMap();
        // The comment params go in first. Because of that, the "comment", "by" and "image" puts
        // below replace any entries with those keys that addCommentParams added.
        EventTracker.addCommentParams(arrayMap, this.data);
        arrayMap.put("comment", this.comment);
        arrayMap.put("by", this.by);
        arrayMap.put(this.key, this.value);
        EventTracker.addDeviceParams(arrayMap);
        EventTracker.logEvent(this.context, "commentAdd", arrayMap);
    }
}
