/*
 * Finishes a reply post. Failures are handled as for comments: the failure is logged, HTTP 429
 * gets a toast, and other failures retry while retryCount is below 2. On success it checks
 * postCommentReply.saveToLocal. When that is set, it stores a local reply with a fake id, uuid,
 * text and seconds timestamp under the parent comment's id. It then renders the whole reply JSON
 * and shares the text.
 */
package player.handlers;

import android.content.Context;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AnalyticsCallback;
import app.core.Comment;
import app.settings.Settings2;
import app.settings.EventLogTask;
import app.settings.EventTracker;
import app.settings.LocalDataStore;

/** Handles the {@code postCommentReply} response: optionally keeps a local copy of the
 *  reply and renders the reply thread via {@link CommentAdapter#renderReplies}. */
public final class ReplyCallback extends AnalyticsCallback {
    public final CommentAdapter holder;
    public final String content;
    /**
     * Parent comment; its commentId is the key for the local copy.
     */
    public final Comment replyTarget;

    public ReplyCallback(CommentAdapter holder, Context context, String content, Comment replyTarget) {
        super(context, true);
        this.holder = holder;
        this.content = content;
        this.replyTarget = replyTarget;
    }

    @Override
    public void reportFailure(Request request, Response response, String msg, Throwable throwable) {
        super.reportFailure(request, response, msg, throwable);
        CommentAdapter holder = this.holder;
        Context context = holder.context;
        EventTracker.getHandler(context).post(new EventLogTask(msg, context, 1));
        // A 429 gets only the toast; other failures are resent only while retryCount is 0 or 1.
        if (response.code() == 429) {
            TvUtils.showToast(1, holder.context.getString(R.string.comment_too_much_error_toast));
        } else if (retryCount < 2) {
            retry(request, this);
        }
    }

    @Override
    public void onSuccess(String data, Response response) {
        response.code();
        JSONObject threadJson;
        boolean shouldSave;
        try {
            JSONObject json = new JSONObject(data);
            threadJson = json;
            JSONObject result = json.optJSONObject("postCommentReply");
            // A missing postCommentReply object or a missing key both count as not saving.
            shouldSave = result != null && result.optBoolean("saveToLocal", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        CommentAdapter adapter = this.holder;
        String replyText = this.content;
        Comment parentComment = this.replyTarget;
        if (shouldSave) {
            JSONObject localComment = new JSONObject();
            long timestamp = System.currentTimeMillis() / 1000L;
            // Unlike the comment's fake id, this one holds only the timestamp, for example
            // "fake:12345", so two replies in the same second share it.
            String fakeId = "fake:" + timestamp;
            String uuid = Settings2.getUniqueUuid(adapter.context);
            try {
                localComment.put("_id", fakeId);
                localComment.put("uuid", uuid);
                localComment.put("content", replyText);
                localComment.put("created", timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Put failures above are only logged, so a partly filled object can still be stored
            // here.
            LocalDataStore.appendBannedReply( adapter.context, parentComment.commentId, localComment);
        }
        // Receives the full reply JSON, not only the postCommentReply object.
        CommentAdapter.renderReplies( adapter, adapter.context, threadJson, parentComment);
        // Shares with the adapter's channelId and videoId, where CommentCallback passes the
        // comment id and episode id.
        adapter.shareComment( adapter.context, adapter.channelId, adapter.videoId, replyText);
    }
}
