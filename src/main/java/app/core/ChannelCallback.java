/*
 * Network callback for a request made on behalf of a CommentHistoryFragment. The first failure is
 * retried through the base class with this same callback. A later failure posts a
 * FragmentTaskRunnable onto the caller activity's UI thread. A success hands the body, context and
 * fragment to a TaskRunnable on the background queue.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.FragmentTaskRunnable;
import app.draritra.vlive.ui.main.fragments.TaskRunnable;
import live.free.tv.GlobalApplication;
import live.free.tv.fragments.CommentHistoryFragment;

import okhttp3.Request;
import okhttp3.Response;

public final class ChannelCallback extends AnalyticsCallback {
    public final Context callerContext;
    public final CommentHistoryFragment channelFragment;

    public ChannelCallback(FragmentActivity activity, FragmentActivity callerContext, CommentHistoryFragment channelFragment) {
        super(activity);
        this.callerContext = callerContext;
        this.channelFragment = channelFragment;
    }

    @Override
    public void reportFailure(Request request, Response response, String body, Throwable t) {
        super.reportFailure(request, response, body, t);
        // Only a failure while retryCount is 0 retries, and the return keeps the fragment from
        // hearing of a failure that may still succeed.
        if (this.retryCount == 0) {
            retry(request, this);
            return;
        }
        // The constructor only accepts a FragmentActivity for callerContext, so this cast holds.
        Activity context = (Activity) this.callerContext;
        context.runOnUiThread(new FragmentTaskRunnable(this.channelFragment, 5));
    }

    @Override
    public void onSuccess(String body, Response response) {
        final Context context = this.callerContext;
        final CommentHistoryFragment fragment = this.channelFragment;
        response.code();
        GlobalApplication.postToBackground(new TaskRunnable(body, context, fragment, 4));
    }
}
