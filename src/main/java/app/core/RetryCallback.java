/*
 * Callback that first does the base failure reporting, then retries the request with itself while
 * retryCount is below 2; at 2 or more the failure stands.
 */
package app.core;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

public final class RetryCallback extends AnalyticsCallback {

    public RetryCallback(Context context) {
        super(context);
    }

    @Override
    public void reportFailure(Request request, Response response, String body, Throwable t) {
        super.reportFailure(request, response, body, t);
        if (this.retryCount < 2) {
            retry(request, this);
        }
    }
}
