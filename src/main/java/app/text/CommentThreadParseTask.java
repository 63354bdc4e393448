/*
 * Background step that parses a comment thread response. It reads getCommentThread, stores its
 * nextCursor on the fragment and builds item JSON with CommentJsonBuilder from messages, users,
 * likes and dislikes. The items are then converted to feed items, reversed and posted to the main
 * thread in a CommentThreadHeaderUpdater. On a JSON error it posts a DeferredAction for the
 * fragment instead, so the main thread still gets a follow-up.
 */
package app.text;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import live.free.tv.GlobalApplication;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.carousel.FeedItem;
import app.draritra.vlive.ui.DeferredAction;

public final class CommentThreadParseTask implements Runnable {
    public final String json;
    public final CommentThreadFragment fragment;
    public final Context context;
    public final JSONObject threadObject;
    public final boolean showHeader;

    public CommentThreadParseTask(String json,
                                  CommentThreadFragment fragment,
                                  Context context,
                                  JSONObject threadObject,
                                  boolean showHeader) {
        this.json = json;
        this.fragment = fragment;
        this.context = context;
        this.threadObject = threadObject;
        this.showHeader = showHeader;
    }

    @Override
    public final void run() {
        final String json = this.json;
        final CommentThreadFragment fragment = this.fragment;
        final Context context = this.context;
        final JSONObject threadObject = this.threadObject;
        final boolean showHeader = this.showHeader;
        try {
            // A missing getCommentThread throws and goes to the catch branch. Unlike the replies
            // task, the cursor is stored before the items are built, and the item build gets a
            // null comment id where the replies path passes the parent comment's id.
            final JSONObject data = new JSONObject(json).getJSONObject("getCommentThread");
            // get next cursor token
            fragment.secondaryToken = data.optString("nextCursor");
            // parse JSON and build the comment items
            final JSONArray buffer = CommentJsonBuilder.buildCommentItems(
                    context,
                    threadObject,
                    null,
                    data.optJSONArray("messages"),
                    data.optJSONObject("users"),
                    data.optJSONArray("likes"),
                    data.optJSONArray("dislikes")
            );
            ArrayList<FeedItem> items = TvUtils.parseSectionItems(context, buffer);
            // Reversed in place: items parsed as A, B, C reach the fragment as C, B, A.
            Collections.reverse(items);
            // The parsed response object, not the caller's request data, goes to the updater,
            // because the header is read from the response.
            CommentThreadHeaderUpdater uiUpdater = new CommentThreadHeaderUpdater(showHeader, fragment, context, data, items);
            GlobalApplication.postToMain(uiUpdater);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike CommentRepliesParseTask, which posts nothing on error, a malformed response
            // still gets a follow-up on the main thread here.
            GlobalApplication.postToMain(new DeferredAction(fragment, 7));
        }
    }
}
