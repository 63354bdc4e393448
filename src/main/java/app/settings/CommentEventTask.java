/*
 * Builds and logs a comment analytics event when run: type 0 becomes commentAdd and any other type
 * becomes commentCancelLike. Both branches start from the comment parameters taken from data and
 * end with device parameters. They differ only in the key that receives the comment string.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import org.json.JSONObject;

public final class CommentEventTask implements Runnable {
    public final String by;
    public final String comment;
    public final JSONObject data;
    public final int eventType;
    public final Context context;

    public CommentEventTask(JSONObject data, String comment, String by, Context context, int eventType) {
        this.eventType = eventType;
        this.data = data;
        this.comment = comment;
        this.by = by;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> arrayMap;
        String eventName;
        switch (this.eventType) {
            case 0:
                arrayMap = new ArrayMap<>();
                EventTracker.addCommentParams(arrayMap, this.data);
                arrayMap.put("comment", this.comment);
                arrayMap.put("by", this.by);
                EventTracker.addDeviceParams(arrayMap);
                eventName = "commentAdd";
                break;
            default:
                arrayMap = new ArrayMap<>();
                EventTracker.addCommentParams(arrayMap, this.data);
                // For any non-zero type the comment string is sent under commentId instead of
                // comment, next to the same by value.
                arrayMap.put("commentId", this.comment);
                arrayMap.put("by", this.by);
                EventTracker.addDeviceParams(arrayMap);
                eventName = "commentCancelLike";
                break;
        }
        // Exactly one event is logged per run, whichever branch built the map.
        EventTracker.logEvent(this.context, eventName, arrayMap);
    }
}
