/*
 * Callback for a request that loads the replies to one comment. On failure it reports through
 * AnalyticsCallback, clears the fragment's paging cursor and posts a DialogAction for the fragment
 * to the main thread. On success it passes the raw JSON, the comment id, the fragment and the
 * request data to a CommentRepliesParseTask on a background thread, which builds the items and
 * then hands them to the main thread.
 */
package app.text;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.GlobalApplication;
import live.free.tv.fragments.CommentReplyFragment;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.core.AnalyticsCallback;
import app.draritra.vlive.ui.dialogs.fragments.DialogAction;

public final class CommentRepliesCallback extends AnalyticsCallback {
    /**
     * Context forwarded to the parse task; the superclass gets the activity passed as the first
     * argument.
     */
    public final Context context3;

    public final JSONObject requestData;

    public final String commentId;
    public final CommentReplyFragment fragment;

    public CommentRepliesCallback(FragmentActivity activity,
                                  FragmentActivity c,
                                  JSONObject data,
                                  String commentId,
                                  CommentReplyFragment fragment) {
        super(activity);
        this.context3 = c;
        this.requestData = data;
        this.commentId = commentId;
        this.fragment = fragment;
    }

    @Override
    public final void reportFailure(Request request,
                                    Response response,
                                    String jsonStr,
                                    Throwable e) {
        super.reportFailure(request, response, jsonStr, e);
        // reset the paging cursor
        this.fragment.secondaryToken = "";
        GlobalApplication.postToMain(new DialogAction(this.fragment, 4));
    }

    @Override
    public final void onSuccess(String json, Response response) {
        response.code();
        // parse on a background thread
        GlobalApplication.postToBackground(new CommentRepliesParseTask(
                this.context3,
                json,
                this.commentId,
                this.fragment,
                this.requestData
        ));
    }
}
