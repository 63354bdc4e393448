/*
 * Handles the login reward response. On success it stores the streak day, runs a RewardRunnable on
 * the UI thread to update the points center and personal fragments, and posts a MultiTaskRunnable
 * for the same day to the EventTracker handler. A missing rewardPoints throws and is caught, and a
 * result without a true success flag does nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import live.free.tv.MainPage;
import live.free.tv.fragments.MultiTaskRunnable;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PointCenterFragment;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class LoginRewardCallback extends AnalyticsCallback {
    public final Context callerContext;
    public final PointCenterFragment pointCenter;
    public final PersonalFragment personal;

    public LoginRewardCallback(MainPage context, MainPage callerContext, PointCenterFragment pointCenter, PersonalFragment personal) {
        super(context);
        this.callerContext = callerContext;
        this.pointCenter = pointCenter;
        this.personal = personal;
    }

    @Override
    public void onSuccess(String body, Response response) {
        Context context = this.callerContext;
        response.code();
        try {
            JSONObject responseData = new JSONObject(body);
            JSONObject rewardPoints = responseData.getJSONObject("rewardPoints").optJSONObject("result");
            if (rewardPoints != null && rewardPoints.optBoolean("success", false)) {
                // onDay reads as 0 when absent, and that 0 is still stored and passed to both
                // runnables.
                final int day = rewardPoints.optInt("onDay");
                SettingsStore.putInt(day, context, "userContinueLoginDay");
                Activity activity = (Activity) context;
                activity.runOnUiThread(new RewardRunnable(this, day));
                EventTracker.getHandler(context).post(new MultiTaskRunnable(day, context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
