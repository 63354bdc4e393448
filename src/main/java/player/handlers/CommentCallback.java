/*
 * Finishes a comment post. reportFailure logs the failure, shows a toast on HTTP 429 (too many
 * requests) and otherwise resends the request while retryCount is below 2. onSuccess reads the
 * postComment result. When that result asks for saveToLocal, it builds a local comment with a fake
 * id, the device uuid, the text, a seconds timestamp and zero likes, and stores it through
 * LocalDataStore. It then hands the result and that object to the adapter, which redraws the
 * thread, hides the empty view and shares the comment.
 */
package player.handlers;

import android.content.Context;
import android.view.View;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AnalyticsCallback;
import app.settings.Settings2;
import app.settings.EventLogTask;
import app.settings.EventTracker;
import app.settings.LocalDataStore;

/** Handles the {@code postComment} response: optionally keeps a local copy of the
 *  comment, renders the thread via {@link CommentAdapter#applyThread}, hides the
 *  empty view and calls {@link CommentAdapter#shareComment}. */
public final class CommentCallback extends AnalyticsCallback {
    /**
     * Adapter that owns the context and the empty view; every UI update goes through it.
     */
    public final CommentAdapter holder;
    /**
     * Passed to the adapter as the comment id and also embedded in the fake local id.
     */
    public final String commentId;
    public final String content;
    public final String channelId;
    public final String episodeId;

    public CommentCallback(CommentAdapter holder, Context context,
                           String commentId, String content, String channelId, String episodeId) {
        super(context, true);
        this.holder = holder;
        this.commentId = commentId;
        this.content = content;
        this.channelId = channelId;
        this.episodeId = episodeId;
    }

    @Override
    public void reportFailure(Request request, Response response, String msg, Throwable throwable) {
        super.reportFailure(request, response, msg, throwable);
        CommentAdapter holder = this.holder;
        Context context = holder.context;
        EventTracker.getHandler(context).post(new EventLogTask(msg, context, 1));
        // A 429 gets only the toast and no retry; other failures are resent only while retryCount
        // is 0 or 1.
        if (response.code() == 429) {
            TvUtils.showToast(1, holder.context.getString(R.string.comment_too_much_error_toast));
        } else if (retryCount < 2) {
            retry(request, this);
        }
    }

    @Override
    public void onSuccess(String data, Response response) {
        response.code();
        JSONObject arguments;
        boolean mode;
        JSONObject bundle;
        try {
            JSONObject json = new JSONObject(data);
            arguments = json.optJSONObject("postComment");
            bundle = new JSONObject();
            // optBoolean yields false when saveToLocal is absent.
            mode = arguments.optBoolean("saveToLocal");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        CommentAdapter adapter = this.holder;
        String text = this.content;
        String id = this.commentId;
        JSONObject localComment = null;
        if (mode) {
            // Seconds, not milliseconds; for example 12345678 ms becomes 12345.
            long timestamp = System.currentTimeMillis() / 1000L;
            // For id "abc" at 12345 seconds this gives "fake:abc:12345".
            String fakeId = "fake:" + id + ":" + timestamp;
            String uuid = Settings2.getUniqueUuid(adapter.context);
            localComment = bundle;
            try {
                bundle.put("_id", fakeId);
                bundle.put("uuid", uuid);
                bundle.put("content", text);
                bundle.put("created", timestamp);
                bundle.put("likeCount", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When saving is off, localComment stays null, and applyThread receives that null.
        if (mode) {
            LocalDataStore.appendBannedMessage( adapter.context, id, localComment);
        }
        // applyThread gets only the postComment object, not the whole reply.
        adapter.applyThread( adapter.context, arguments, channelId, id, episodeId, localComment);
        adapter.emptyView.setVisibility(View.GONE);
        adapter.shareComment( adapter.context, id, episodeId, text);
    }
}
