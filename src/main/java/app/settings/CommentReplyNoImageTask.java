/*
 * Logs a "commentReply" event without an image key. It holds comment params from extras, the
 * replied-to message's messageId and uuid, the reply text, the author and device params.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import org.json.JSONObject;

public final class CommentReplyNoImageTask implements Runnable {

    public final JSONObject extras;
    public final JSONObject replyTo;
    public final String comment;
    public final String by;
    public final Context context;

    public CommentReplyNoImageTask(Context context, String comment, String by, JSONObject extras, JSONObject replyTo) {
        this.extras = extras;
        this.replyTo = replyTo;
        this.comment = comment;
        this.by = by;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> rawParams = new ArrayMap<>();
        JSONObject extras = this.extras;
        EventTracker.addCommentParams(rawParams, extras);
        JSONObject replyTo = this.replyTo;
        rawParams.put("replyTo", replyTo.optString("messageId"));
        rawParams.put("replyToUUID", replyTo.optString("uuid"));
        rawParams.put("comment", this.comment);
        rawParams.put("by", this.by);
        // Device params are added after the reply fields, so any key they share ends up with the
        // device value.
        EventTracker.addDeviceParams(rawParams);
        EventTracker.logEvent(this.context, "commentReply", rawParams);
    }
}
