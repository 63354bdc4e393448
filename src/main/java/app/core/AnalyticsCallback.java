/*
 * An OkHttp callback that reads the response body on OkHttp's thread and then sends 2xx responses
 * to onSuccess and every other status or I/O error to reportFailure. By default those calls are
 * posted to the main thread through mainHandler; with notifyOnMain false they run on the calling
 * thread. reportFailure and retry each build an ArrayMap of request details and post an
 * EventReportTask through EventTracker's handler. retry also re-enqueues the request on
 * ApiClient.client. onSuccess and reportFailure are not final, so subclasses can override them.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import app.network.NoOpCallback;
import app.settings.EventReportTask;
import app.settings.EventTracker;
import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class AnalyticsCallback implements Callback {
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    /**
     * Defaults to true; only the two-argument constructor changes it.
     */
    public boolean notifyOnMain = true;
    /**
     * Only retry changes this count, and nothing in this class resets it.
     */
    public int retryCount = 0;

    public AnalyticsCallback(Context context) {
        this.context = context;
    }

    public AnalyticsCallback(Context context, boolean replyToMain) {
        this.context = context;
        this.notifyOnMain = replyToMain;
    }

    public void onSuccess(String body, Response response) {
        response.code();
    }

    public void reportFailure(final Request request, final Response response, final String bodyString, Throwable error) {
        // A missing response, as in every onFailure path, is logged as status 0.
        int statusCode = response == null ? 0 : response.code();
        // This is empty when there is no throwable, as on the non-2xx path.
        String erStr = error == null ? "" : error.getMessage();

        final ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("status", "onFailure");
        params.put("statusCode", statusCode);
        params.put("error", erStr);
        if (bodyString != null) {
            params.put("responseBody", bodyString);
        }
        if (request != null) {
            params.put("requestUrl", request.url());
            RequestBody body = request.body();
            String rb = "";
            if (body != null) {
                try {
                    // writeTo copies the body into an okio Buffer, which is read as UTF-8 and
                    // URL-decoded, so a form body "q=tv+news%21" is logged as "q=tv news!". On any
                    // exception rb stays "" and an empty requestBody is logged.
                    Buffer requestBuffer = new Buffer();
                    body.writeTo(requestBuffer);
                    rb = URLDecoder.decode(requestBuffer.readUtf8(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.put("requestBody", rb);
        }

        // The report runs on whatever thread EventTracker's handler uses, not on the caller's
        // thread.
        EventTracker.getHandler(this.context)
                .post(new EventReportTask(this.context, params));
    }

    public final void retry(Request r, Callback c) {
        // The count goes up before the report and the new call, once per retry.
        retryCount += 1;

        final ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("status", "onRetry");
        if (r != null) {
            params.put("requestUrl", r.url());
            RequestBody body = r.body();
            String rb = "";
            if (body != null) {
                try {
                    Buffer requestBuffer = new Buffer();
                    body.writeTo(requestBuffer);
                    rb = URLDecoder.decode(requestBuffer.readUtf8(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.put("requestBody", rb);
        }

        EventTracker.getHandler(this.context)
                .post(new EventReportTask(this.context, params));

        // retry
        if (c == null) c = new NoOpCallback();
        // The same Request is sent again; with no callback given, a NoOpCallback receives the
        // result.
        ApiClient.client.newCall(r).enqueue(c);
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        // OkHttp calls this off the main thread, so reporting is moved to the main thread only
        // when notifyOnMain is set.
        if (this.notifyOnMain) {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    reportFailure(call.request(), null, null, e);
                }
            });
        } else {
            reportFailure(call.request(), null, null, e);
        }
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        final int statusCode = response.code();
        String body;
        try {
            // The body is read here, on OkHttp's thread, because it can be read only once and must
            // not be read on the main thread; a read error is reported as a failure.
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            // A body read error is reported through onFailure, so it is logged with status 0 and
            // no response body.
            onFailure(call, e);
            return;
        }
        // A final copy lets the anonymous runnables below capture the body.
        final String bodyString = body;

        Handler h = mainHandler;
        boolean replyToMain = notifyOnMain;
        // Success is 200 through 299. For example, 204 goes to onSuccess, while 304 or 500 goes to
        // reportFailure with the body and no throwable.
        if (statusCode >= 200 && statusCode < 300) {
            if (replyToMain) {
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        call.request();
                        onSuccess(bodyString, response);
                    }
                });
            } else {
                call.request();
                onSuccess(bodyString, response);
            }
        } else {
            if (replyToMain) {
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        Request request = call.request();
                        reportFailure(request, response, bodyString, null);
                    }
                });
            } else {
                Request request = call.request();
                reportFailure(request, response, bodyString, null);
            }
        }
    }
}
