/*
 * Network callback for one vector-page request: a success hands the raw body to a VectorLoadTask
 * of kind 0 passed to GlobalApplication.postToBackground, and a failure, after the inherited
 * handling, either retries or ends in FragmentTask kind 0.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import live.free.tv.GlobalApplication;
import live.free.tv.fragments.VectorFragment;

import okhttp3.Request;
import okhttp3.Response;

public final class VectorRequestCallback extends AnalyticsCallback {
    public final Context context28;
    public final VectorFragment fragment;
    public final String jsonKey;
    public final String vectorId;

    public VectorRequestCallback(Context context, String jsonKey, String vectorId, VectorFragment fragment, Context context28) {
        super(context);
        this.jsonKey = jsonKey;
        this.vectorId = vectorId;
        this.fragment = fragment;
        this.context28 = context28;
    }

    // Retries once, then lets the fragment show its error state
    @Override
    public final void reportFailure(Request request, Response response, String string, Throwable failure) {
        super.reportFailure(request, response, string, failure);
        // Only a retryCount of 0 retries, with this same callback; any other count runs
        // FragmentTask on the activity's UI thread, so context28 must be an Activity.
        if (this.retryCount == 0) {
            retry(request, this);
        } else {
            ((Activity) this.context28).runOnUiThread(new FragmentTask(this.fragment, 0));
        }
    }

    @Override
    public final void onSuccess(String response, Response okhttp3Response) {
        okhttp3Response.code();
        VectorLoadTask task = new VectorLoadTask(this.context28, response, this.jsonKey, this.vectorId, this.fragment);
        GlobalApplication.postToBackground(task);
    }
}
