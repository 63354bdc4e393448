/*
 * Handles the reply to a limited-reward claim for one merchandise item and reports back through
 * two optional runnables. A success applies the newest entry of rewardPoints.rewards to the
 * balance, stamps the daily check-in time, shows a snackbar and runs the success runnable. A
 * refusal from the server shows its message in a dialog given the success runnable. Transport
 * failure and bad JSON run the failure runnable. Each path posts a "gcc2025LimitedReward" event.
 */
package rewards;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.points.dialogs.ResponseDialog;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;

import app.core.AnalyticsCallback;

import app.draritra.vlive.DraritraTaskRunnable;

import app.home.SnackbarHelper;

public final class LimitedRewardCallback extends AnalyticsCallback {
  public final Context targetContext;
  public final Runnable failureCallback;
  public final String merchandise;
  public final Runnable successCallback;

  public LimitedRewardCallback(FragmentActivity activity, String merchandise, FragmentActivity targetContext, DraritraTaskRunnable successCallback, Runnable failureCallback) {
    super(activity, true);
    this.merchandise = merchandise;
    this.targetContext = targetContext;
    this.successCallback = successCallback;
    this.failureCallback = failureCallback;
  }

  @Override
  public final void reportFailure(Request request, Response response, String responseText, Throwable err) {
    super.reportFailure(request, response, responseText, err);
    // Either runnable may be null and is then skipped.
    Runnable runnable = this.failureCallback;
    if (runnable != null) {
      runnable.run();
    }
    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
    // Status is logged as 0 when the failure has no response.
    arrayMap.put("httpStatusCode", response == null ? 0 : response.code());
    arrayMap.put("merchandise", this.merchandise);
    EventTracker.postFragmentEvent(this.targetContext, "gcc2025LimitedReward", arrayMap);
  }

  @Override
  public final void onSuccess(String responseText, Response response) {
    Context context = this.targetContext;
    response.code();
    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
    arrayMap.put("httpStatusCode", response.code());
    arrayMap.put("merchandise", this.merchandise);
    try {
      JSONObject rewardPoints = new JSONObject(responseText).getJSONObject("rewardPoints");
      JSONObject result = rewardPoints.getJSONObject("result");
      boolean success = result.optBoolean("success");
      Runnable runnable = this.successCallback;
      if (success) {
        // getJSONArray throws when "rewards" is absent, which sends a reported success into the
        // parsing-error branch and runs the failure runnable instead of the success one.
        JSONArray rewards = rewardPoints.getJSONArray("rewards");
        if (rewards.length() > 0) {
          // The last entry is the newest; with two entries, index 1 gives the currency, balance
          // and amount.
          JSONObject lastReward = rewards.getJSONObject(rewards.length() - 1);
          String currency = lastReward.optString("currency");
          long balance = lastReward.optLong("balance");
          long amount = lastReward.optLong("amount");
          PointsManager.getInstance().setCurrentBalance(balance, currency, context);
          // Stores the current wall-clock time under "gcc2025DailyCheckIn" in PointsManager's
          // timestamps section.
          PointsManager.getInstance().recordTimestamp(context, "gcc2025DailyCheckIn");
          SnackbarHelper.getInstance();
          String title = context.getString(R.string.snackbar_reward_limited_reward_title);
          SnackbarHelper.showRewardPointsSnackbar(amount, context, title, null);
          arrayMap.put("currency", currency);
          arrayMap.put("amount", amount);
          arrayMap.put("balance", balance);
        }
        // Runs even when the rewards array is empty, after any balance update above.
        if (runnable != null) {
          runnable.run();
        }
        arrayMap.put("resultStatus", "success");
      } else {
        // The success runnable, not the failure one, goes to the dialog; the failure runnable is
        // not run on this path.
        new ResponseDialog(context, result.optString("message"), runnable).show();
        arrayMap.put("resultStatus", "failure");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Runnable runnable = this.failureCallback;
      if (runnable != null) {
        runnable.run();
      }
      arrayMap.put("resultStatus", "parsingError");
    }
    EventTracker.postFragmentEvent(this.targetContext, "gcc2025LimitedReward", arrayMap);
  }
}
