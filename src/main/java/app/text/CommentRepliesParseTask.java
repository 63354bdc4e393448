/*
 * Runs off the main thread and turns a replies response into feed items. It reads the
 * getCommentReplies object and builds item JSON with CommentJsonBuilder from its messages, users,
 * likes and dislikes. It then stores nextCursor on the fragment, converts the items with
 * TvUtils.parseSectionItems and posts a PostResultTask to the main thread. A JSON error is only
 * printed, and nothing is posted then.
 */
package app.text;

import android.content.Context;

import java.util.ArrayList;

import live.free.tv.GlobalApplication;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.carousel.FeedItem;
import app.core.PostResultTask;

public final class CommentRepliesParseTask implements Runnable {
    public final String json;
    public final Context context;
    public final JSONObject repliesObject;
    public final String commentId;
    public final CommentReplyFragment fragment;

    public CommentRepliesParseTask(Context context,
                                   String json,
                                   String commentId,
                                   CommentReplyFragment fragment,
                                   JSONObject repliesObject) {
        this.json = json;
        this.context = context;
        this.repliesObject = repliesObject;
        this.commentId = commentId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final String json = this.json;
        final Context context = this.context;
        final JSONObject repliesObject = this.repliesObject;
        final String commentId = this.commentId;
        final CommentReplyFragment fragment = this.fragment;
        try {
            // getJSONObject throws when getCommentReplies is missing, which lands in the catch;
            // the opt reads below give null for absent arrays or objects instead of throwing.
            final JSONObject data = new JSONObject(json).getJSONObject("getCommentReplies");
            // parse JSON and build the reply items
            final JSONArray buffer = CommentJsonBuilder.buildCommentItems(
                    context,
                    repliesObject,
                    commentId,
                    data.optJSONArray("messages"),
                    data.optJSONObject("users"),
                    data.optJSONArray("likes"),
                    data.optJSONArray("dislikes")
            );
            // set next cursor token
            fragment.secondaryToken = data.optString("nextCursor");
            // add data to ui
            final ArrayList<FeedItem> items = TvUtils.parseSectionItems(context, buffer);
            // The raw response object and the parsed list travel to the main thread together,
            // tagged with the name getCommentReplies; the cursor was already written on this
            // background thread.
            GlobalApplication.postToMain(new PostResultTask(fragment, data, items, "getCommentReplies"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
