/*
 * Handles the reply to a video progress update by parsing it and reading updateUserVideoProgress;
 * nothing is stored, and parse failures are only printed.
 */
package app.core;

import android.content.Context;

import okhttp3.Response;

import org.json.JSONObject;

public final class ProgressUpdateCallback extends AnalyticsCallback {
    public ProgressUpdateCallback(Context context) {
        super(context, false);
    }

    @Override
    public final void onSuccess(String str, Response response) {
        response.code();
        try {
            new JSONObject(str).optJSONObject("updateUserVideoProgress");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
