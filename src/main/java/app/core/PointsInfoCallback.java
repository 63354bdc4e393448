/*
 * Saves the getPointsInfo object from the response under the pointsInfo setting.
 */
package app.core;

import android.content.Context;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.Settings2;
import app.settings.SettingsStore;

public final class PointsInfoCallback extends AnalyticsCallback {
    public final Context callerContext;

    public PointsInfoCallback(Context context, Context callerContext) {
        super(context);
        this.callerContext = callerContext;
    }

    @Override
    public void onSuccess(String body, Response response) {
        response.code();
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optJSONObject yields null when the key is missing or is not an object, and that
            // value is passed to the store as is; only a body that fails to parse reaches the
            // catch.
            final JSONObject pointsInfo = jsonObject.optJSONObject("getPointsInfo");
            SettingsStore.putJsonObject(callerContext, "pointsInfo", "{}", pointsInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
