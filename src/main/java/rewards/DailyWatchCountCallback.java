/*
 * Handles the server reply to a daily watch-count report. On success it saves the count as mission
 * progress, stores the new balance and shows a reward snackbar, and once the daily target of 7 is
 * met it swaps reminder alarms. Both success and reportFailure post one analytics event tagged
 * gcc2025DailyWatchCount. The second constructor argument is the context used for all this work,
 * and the first goes only to the base class.
 */
package rewards;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;
import app.core.AnalyticsCallback;
import events.RewardsUpdatedEvent;
import app.home.SnackbarHelper;
import app.push.PushUtils;
import app.settings.EventTracker;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DailyWatchCountCallback extends AnalyticsCallback {
    public final Context context;

    public DailyWatchCountCallback(Context context, Context context2) {
        super(context, true);
        this.context = context2;
    }

    @Override
    public void reportFailure(Request request, Response response, String message, Throwable error) {
        super.reportFailure(request, response, message, error);
        Context context2 = this.context;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("httpStatusCode", response == null ? 0 : response.code());
        params.put("action", "gcc2025DailyWatchCount");
        EventTracker.postFragmentEvent(context2, "gcc2025RewardPoints", params);
    }

    @Override
    public void onSuccess(String response, Response httpResponse) {
        Context context2 = this.context;
        httpResponse.code();

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("httpStatusCode", httpResponse.code());
        params.put("action", "gcc2025DailyWatchCount");

        try {
            JSONObject rewardPoints = new JSONObject(response).getJSONObject("rewardPoints");
            JSONObject resultObj = rewardPoints.getJSONObject("result");
            if (resultObj.optBoolean("success")) {

                boolean isFeatured = resultObj.optBoolean("isFeatured");
                int dailyWatchCount = resultObj.optInt("dailyWatchCount");
                // Watches left toward a daily goal of 7. A count of 5 leaves 2, and a count of 7
                // or more gives 0 or less.
                int remaining = 7 - dailyWatchCount;
                PointsManager.getInstance().getClass();
                PointsManager.setMissionStatus(dailyWatchCount,context2,"gcc2025DailyWatchCount");

                JSONArray rewards = rewardPoints.getJSONArray("rewards");
                if (rewards.length() > 0) {
                    JSONObject rewardItem = rewards.getJSONObject(rewards.length() - 1);
                    String currency = rewardItem.optString("currency");
                    long balance = rewardItem.optLong("balance");
                    long amount = rewardItem.optLong("amount");
                    PointsManager.getInstance().getClass();
                    PointsManager.setCurrentBalance(balance, currency,context2);

                    String string;
                    // With nothing remaining, the snackbar gets a null message instead of the
                    // formatted remaining-count text.
                    if (remaining <= 0) {
                        string = null;
                    } else {
                        string = String.format(context2.getString(R.string.snackbar_reward_daily_watch_content), remaining);
                    }
                    SnackbarHelper snackbarHelper = SnackbarHelper.getInstance();
                    // isFeatured only chooses between the two title strings.
                    String title = isFeatured ? context2.getString(R.string.snackbar_reward_daily_watch_featured_title) : context2.getString(R.string.snackbar_reward_daily_watch_title);
                    snackbarHelper.getClass();
                    SnackbarHelper.showRewardPointsSnackbar(amount, context2, title, string);

                    params.put("currency",currency);
                    params.put("amount",rewardItem.optLong("amount"));
                    params.put("balance",balance);
                }

                // When the goal is met, alarm 106 is cancelled, and users with a non-empty cached
                // inviter get alarm 107 at the time TvUtils.getNext7PmMillis returns. This runs
                // even when the rewards array is empty.
                if (remaining <= 0) {
                    PushUtils.getInstance().getClass();
                    PushUtils.cancelAlarm(106,context2);
                    PointsManager.getInstance().getClass();
                    final String inviter;
                    synchronized (PointsManager.lock) {
                        inviter = PointsManager.loadCache(context2).optString("inviter");
                    }
                    if (!inviter.isEmpty()) {
                        PushUtils.getInstance().getClass();
                        PushUtils.scheduleAlarm(107, context2, TvUtils.getNext7PmMillis());
                    }
                }
                // RewardsUpdatedEvent goes to the default EventBus only on a successful result,
                // never on failure or parse errors.
                EventBus.getDefault().post(new RewardsUpdatedEvent());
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
