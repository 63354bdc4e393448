package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import org.json.JSONObject;

/**
 * Type 0 logs a comment being added; any other type logs a like being removed. The meaning of the
 * second string depends on the type.
 */
public final class CommentEventTask implements Runnable {
    public final String by;
    public final String comment;
    public final JSONObject data;
    public final int eventType;
    public final Context context;

    public CommentEventTask(JSONObject jSONObject, String str, String str2, Context context, int i) {
        this.eventType = i;
        this.data = jSONObject;
        this.comment = str;
        this.by = str2;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> arrayMap;
        String str;
        int i = this.eventType;
        JSONObject jSONObject = this.data;
        String str2 = this.comment;
        String str3 = this.by;
        Context context = this.context;
        switch (i) {
            case 0:
                arrayMap = new ArrayMap<>();
                // Comment params from the data come first, so the explicit keys below override any
                // of the same name.
                EventTracker.addCommentParams(arrayMap, jSONObject);
                arrayMap.put("comment", str2);
                arrayMap.put("by", str3);
                EventTracker.addDeviceParams(arrayMap);
                str = "commentAdd";
                break;
            default:
                arrayMap = new ArrayMap<>();
                EventTracker.addCommentParams(arrayMap, jSONObject);
                // In this branch the string holds the comment id, not the comment text.
                arrayMap.put("commentId", str2);
                arrayMap.put("by", str3);
                EventTracker.addDeviceParams(arrayMap);
                str = "commentCancelLike";
                break;
        }
        EventTracker.logEvent(context, str, arrayMap);
    }
}
