/*
 * Network callback that, after the usual failure reporting, sends the same request again with
 * itself as the callback while the inherited retryCount is below 2.
 */
package app.text;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

import app.core.AnalyticsCallback;

public final class RetryPostCallback extends AnalyticsCallback {
    public RetryPostCallback(Context c) {
        super(c);
    }

    @Override
    public final void reportFailure(Request request,
                                    Response response,
                                    String jsonStr,
                                    Throwable e) {
        super.reportFailure(request, response, jsonStr, e);
        // retry logic
        if (retryCount < 2) {
            this.retry(request, this);
        }
    }
}
