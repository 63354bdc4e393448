/*
 * Handles the daily reward response. When rewardPoints.result reports success, a NavEventRunnable
 * carrying the referral code is posted to the EventTracker handler.
 */
package app.core;

import android.content.Context;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.NavEventRunnable;

public final class DailyRewardCallback extends AnalyticsCallback {
    public final Context callerContext;
    public final String referralCode;

    public DailyRewardCallback(Context parent, Context callerContext, String referralCode) {
        super(parent, false);
        this.callerContext = callerContext;
        this.referralCode = referralCode;
    }

    @Override
    public void onSuccess(String body, Response response) {
        response.code();
        try {
            JSONObject jsonObject = new JSONObject(body);
            // getJSONObject throws when rewardPoints is missing, and the catch below swallows
            // that. A missing result, or a false or absent success flag, posts nothing.
            JSONObject rewardPoints = jsonObject.getJSONObject("rewardPoints").optJSONObject("result");
            if (rewardPoints != null && rewardPoints.optBoolean("success", false)) {
                EventTracker.getHandler(callerContext)
                        .post(new NavEventRunnable(this.referralCode, callerContext, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
