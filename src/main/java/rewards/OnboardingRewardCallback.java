/*
 * Handles the server reply to the onboarding reward request. A successful result marks the
 * onboarding mission with status 1 and, if a reward came back, stores the new balance. Both
 * success and failure end in one gcc2025RewardPoints analytics event with action
 * gcc2025Onboarding.
 */
package rewards;

import android.content.Context;
import android.util.ArrayMap;

import app.core.AnalyticsCallback;
import app.settings.EventTracker;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnboardingRewardCallback extends AnalyticsCallback {
    public final Context context;

    public OnboardingRewardCallback(Context context, Context context2) {
        // The base constructor gets only the first context, and the second one is kept for saving
        // state and posting events.
        super(context);
        this.context = context2;
    }

    @Override
    public void reportFailure(Request request, Response response, String body, Throwable error) {
        super.reportFailure(request, response, body, error);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("httpStatusCode", response == null ? 0 : response.code());
        params.put("action", "gcc2025Onboarding");
        EventTracker.postFragmentEvent(this.context, "gcc2025RewardPoints", params);
    }

    @Override
    public void onSuccess(String body, Response response) {
        JSONObject rewardPoints;
        ArrayMap<String, Object> params;
        Context context2 = this.context;
        response.code();
        params = new ArrayMap<>();
        params.put("httpStatusCode", response.code());
        params.put("action", "gcc2025Onboarding");

        try {
            rewardPoints = new JSONObject(body).getJSONObject("rewardPoints");
            if (rewardPoints.getJSONObject("result").optBoolean("success")) {
                PointsManager.setMissionStatus(1, context2, "gcc2025Onboarding");
                JSONArray rewards = rewardPoints.getJSONArray("rewards");
                if (rewards.length() > 0) {
                    // Only the last rewards entry is read. With an empty array the balance stays
                    // unchanged and the event carries no currency, amount or balance.
                    JSONObject rewardItem = rewards.getJSONObject(rewards.length() - 1);
                    String currency = rewardItem.optString("currency");
                    long balance = rewardItem.optLong("balance");
                    long amount = rewardItem.optLong("amount");
                    PointsManager.setCurrentBalance(balance, currency, context2);
                    params.put("currency", currency);
                    params.put("amount", amount);
                    params.put("balance", balance);
                }
                params.put("resultStatus", "success");
            } else {
                params.put("resultStatus", "failure");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            params.put("resultStatus", "parsingError");
        }

        EventTracker.postFragmentEvent(context2, "gcc2025RewardPoints", params);
    }
}
