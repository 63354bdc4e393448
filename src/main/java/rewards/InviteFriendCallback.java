/*
 * Handles the reply to an invitation-code request. It first shows the server's invitation message
 * in a dialog. When the reward part reports success, it turns the reward campaign on in settings
 * and stores the inviter. It also replaces one push alarm with another set for the next 7 PM and
 * applies the newest reward to the balance with a snackbar. Every outcome, including transport
 * failure and parse errors, ends in a "gcc2025InviteFriend" event tagged with the invitation code.
 */
package rewards;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.points.dialogs.ResponseDialog;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.push.PushUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.Settings2;

import app.core.AnalyticsCallback;

import app.home.SnackbarHelper;

public final class InviteFriendCallback extends AnalyticsCallback {
  public final Context targetContext;
  public final String invitationCode;

  public InviteFriendCallback(Context context, Context targetContext, String invitationCode) {
    super(context, true);
    this.invitationCode = invitationCode;
    this.targetContext = targetContext;
  }

  @Override
  public final void reportFailure(Request request, Response response, String responseText, Throwable err) {
    super.reportFailure(request, response, responseText, err);
    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
    // No response on failure is logged as status 0.
    arrayMap.put("httpStatusCode", response == null ? 0 : response.code());
    arrayMap.put("invitationCode", this.invitationCode);
    EventTracker.postFragmentEvent(this.targetContext, "gcc2025InviteFriend", arrayMap);
  }

  @Override
  public final void onSuccess(String responseText, Response response) {
    Context context = this.targetContext;
    response.code();
    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
    arrayMap.put("httpStatusCode", response.code());
    arrayMap.put("invitationCode", this.invitationCode);
    try {
      JSONObject json = new JSONObject(responseText).getJSONObject("inviteFriend");
      JSONObject invitation = json.getJSONObject("invitation");
      // The dialog is shown before "reward" is read, so the user still sees the message when the
      // reward object is missing and the event is logged as a parsing error.
      new ResponseDialog(context, invitation.optString("message"), (Runnable) null).show();
      JSONObject reward = json.getJSONObject("reward");
      // A missing success flag reads as false and takes the failure branch.
      if (reward.optBoolean("success")) {
        // json is reused here for the stored settings; the "inviteFriend" object is no
        // longer needed past this point.
        json = Settings2.getRewardCampaignSettings(context);
        try {
          // Only "enable" changes; the other stored campaign settings are written back as read.
          json.put("enable", true);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        Settings2.setRewardCampaignSettings(context, json);
        PointsManager.getInstance();
        PointsManager.setInviter(context, this.invitationCode);
        PushUtils.getInstance();
        PushUtils.cancelAlarm(106, context);
        PushUtils.getInstance();
        long next7PmMillis = TvUtils.getNext7PmMillis();
        PushUtils.scheduleAlarm(107, context, next7PmMillis);
        JSONArray rewards = reward.getJSONArray("rewards");
        if (rewards.length() > 0) {
          // The last entry is taken as the newest, so with three rewards index 2 supplies
          // currency, balance and amount. An empty array skips the balance update and snackbar but
          // is still logged as success.
          JSONObject lastReward = rewards.getJSONObject(rewards.length() - 1);
          String currency = lastReward.optString("currency");
          long balance = lastReward.optLong("balance");
          long amount = lastReward.optLong("amount");
          PointsManager.getInstance().setCurrentBalance(balance, currency, context);
          SnackbarHelper.getInstance();
          String title = context.getString(R.string.snackbar_reward_referral_gift_title);
          SnackbarHelper.showRewardPointsSnackbar(amount, context, title, null);
          arrayMap.put("currency", currency);
          arrayMap.put("amount", amount);
          arrayMap.put("balance", balance);
        }
        arrayMap.put("resultStatus", "success");
      } else {
        arrayMap.put("resultStatus", "failure");
      }
      // Only reached when parsing got this far, so a parsing error leaves resultType out of the
      // event.
      arrayMap.put("resultType", invitation.optString("type"));
    } catch (JSONException e) {
      e.printStackTrace();
      arrayMap.put("resultStatus", "parsingError");
    }
    EventTracker.postFragmentEvent(this.targetContext, "gcc2025InviteFriend", arrayMap);
  }
}
