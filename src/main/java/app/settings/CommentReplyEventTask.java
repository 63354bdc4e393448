/*
 * Logs a "commentReply" event for a reply that carries an image. The event holds comment params
 * from extras, the replied-to message's messageId and uuid, the reply text, its author, the image
 * value and device params.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.MainPage;

import org.json.JSONObject;

public final class CommentReplyEventTask implements Runnable {
    public final JSONObject extras;
    public final JSONObject replyTo;
    public final String comment;
    public final String by;
    public final String imageKey;
    public final Context context;
    public final String imageValue;

    public CommentReplyEventTask(MainPage context, String comment, String by, String imageValue, JSONObject extras, JSONObject replyTo) {
        this.extras = extras;
        this.replyTo = replyTo;
        this.comment = comment;
        this.by = by;
        // The only constructor fixes this key, so the image value is logged under "image".
        this.imageKey = "image";
        this.imageValue = imageValue;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> rawParams = new ArrayMap<>();
        JSONObject extras = this.extras;
        EventTracker.addCommentParams(rawParams, extras);
        JSONObject replyTo = this.replyTo;
        // optString returns an empty string for a missing key, so a replyTo lacking messageId or
        // uuid still logs with blank values; replyTo itself must be non-null.
        rawParams.put("replyTo", replyTo.optString("messageId"));
        rawParams.put("replyToUUID", replyTo.optString("uuid"));
        rawParams.put("comment", this.comment);
        rawParams.put("by", this.by);
        rawParams.put(this.imageKey, this.imageValue);
        EventTracker.addDeviceParams(rawParams);
        EventTracker.logEvent(this.context, "commentReply", rawParams);
    }
}
