/*
 * Callback for a request that loads a comment thread. On failure it reports through
 * AnalyticsCallback, clears the fragment's paging cursor and posts a DraritraTaskRunnable for the
 * fragment to the main thread. On success it hands the JSON, fragment, context, request data and
 * header flag to a CommentThreadParseTask on a background thread.
 */
package app.text;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.GlobalApplication;
import live.free.tv.fragments.CommentThreadFragment;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.core.AnalyticsCallback;
import app.draritra.vlive.DraritraTaskRunnable;

public final class CommentThreadCallback extends AnalyticsCallback {
    public final CommentThreadFragment fragment;
    public final Context context2;
    /**
     * Forwarded to the parse task, which passes it to CommentJsonBuilder when building the comment
     * items.
     */
    public final JSONObject requestData;
    /**
     * Decides later, in CommentThreadHeaderUpdater, whether a thread header is built; this class
     * only forwards it.
     */
    public final boolean showHeader;

    public CommentThreadCallback(FragmentActivity activity,
                                 CommentThreadFragment fragment,
                                 FragmentActivity c,
                                 JSONObject data,
                                 boolean showHeader) {
        super(activity);
        this.fragment = fragment;
        this.context2 = c;
        this.requestData = data;
        this.showHeader = showHeader;
    }

    @Override
    public final void reportFailure(Request request,
                                    Response response,
                                    String jsonStr,
                                    Throwable e) {
        super.reportFailure(request, response, jsonStr, e);
        // reset the paging cursor
        this.fragment.secondaryToken = "";
        GlobalApplication.postToMain(new DraritraTaskRunnable(this.fragment, 8));
    }

    @Override
    public final void onSuccess(String json, Response response) {
        response.code();
        // parse on a background thread
        GlobalApplication.postToBackground(new CommentThreadParseTask(
                json,
                this.fragment,
                this.context2,
                this.requestData,
                this.showHeader
        ));
    }
}
