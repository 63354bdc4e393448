/*
 * Sends the daily check-in request and turns a successful reply into saved mission progress, a new
 * balance, a reward dialog and reminder-alarm changes. checkIn throttles through the shared
 * lastCheckInTime. The throttled path, the success handler and the failure handler each call
 * fetchCampaignInfo, so campaign data is refetched after every attempt. fetchPointsHistory
 * separately downloads the points ledger and passes it to PointsManager, split into earned and
 * spent items.
 */
package rewards;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import live.free.tv.points.dialogs.CheckInDialog;
import live.free.tv.points.dialogs.CheckInWithProgressBarDialog;

import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.push.PushUtils;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DailyCheckInManager {

    /**
     * Epoch milliseconds of the last check-in request sent; the starting value 0 lets the first
     * call through.
     */
    public static long lastCheckInTime = 0;

    public static void checkIn(Context context) {
        long currentTime = System.currentTimeMillis();
        // A call within 3 minutes (180000 ms) of the previous request skips the check-in and only
        // refreshes campaign info. For example, a call 2 minutes later sends no check-in.
        if (currentTime - lastCheckInTime < 1000 * 60 * 3) {
            fetchCampaignInfo(context);
            return;
        }
        // The time is stored before the request goes out, so even a failed request blocks new
        // attempts for the next 3 minutes.
        lastCheckInTime = currentTime;
        String requestUrl = ApiClient.buildServiceUrl(context) + "&funcs=rewardPoints";
        HashMap<String, String> body = new HashMap<>();
        body.put("target", Settings2.getUniqueUuid(context));
        body.put("action", "gcc2025DailyCheckIn");

        ApiClient.sendGet(requestUrl, body, new AnalyticsCallback(context, true) {
            @Override
            public void onSuccess(String response, Response httpResponse) {
                Context context2 = context;
                httpResponse.code();

                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("httpStatusCode", httpResponse.code());
                params.put("action", "gcc2025DailyCheckIn");

                try {
                    JSONObject rewardPoints = new JSONObject(response).getJSONObject("rewardPoints");
                    JSONObject resultObj = rewardPoints.getJSONObject("result");
                    if (resultObj.optBoolean("success")) {
                        // optInt yields 0 when onDay is absent, and that value is still saved as
                        // the mission status.
                        int onDay = resultObj.optInt("onDay");
                        PointsManager.getInstance().getClass();
                        PointsManager.setMissionStatus(onDay,context2,"gcc2025DailyCheckIn");
                        // If the rewards array is missing, this throws after the mission status
                        // was already saved, so the event reports parsingError with the day still
                        // recorded.
                        JSONArray rewards = rewardPoints.getJSONArray("rewards");
                        if (rewards.length() > 0) {
                            // Only the last entry of the rewards array is read, and its balance
                            // replaces the stored balance for that currency.
                            JSONObject rewardItem = rewards.getJSONObject(rewards.length() - 1);
                            String currency = rewardItem.optString("currency");
                            long balance = rewardItem.optLong("balance");
                            long amount = rewardItem.optLong("amount");
                            PointsManager.getInstance().getClass();
                            PointsManager.setCurrentBalance(balance,currency,context2);
                            PointsManager.getInstance().getClass();
                            PointsManager.recordTimestamp(context2,"gcc2025DailyCheckIn");

                            JSONObject rewardCampaignSettings = Settings2.getRewardCampaignSettings(context2);
                            String checkInDialogStyle = rewardCampaignSettings.optString("checkInDialogStyle");

                            if (checkInDialogStyle.equals("withProgressBar")) {
                                PointsManager.getInstance().getClass();
                                // The old lastDayBalance must be read before it is overwritten.
                                // The dialog gets that old value and the new balance, and the
                                // stored value becomes the pre-reward balance: balance 150 with
                                // amount 10 stores 140.
                                long longValue = PointsManager.getLongValue(context2, currency, "lastDayBalance");
                                PointsManager.getInstance().getClass();
                                PointsManager.updateBalanceEntry(balance - amount,context,currency,"lastDayBalance");

                                CheckInWithProgressBarDialog checkInWithProgressBarDialog = new CheckInWithProgressBarDialog(context, longValue, balance);
                                checkInWithProgressBarDialog.show();
                            } else {
                                CheckInDialog checkInDialog = new CheckInDialog(context2, onDay,amount);
                                checkInDialog.show();
                            }

                            params.put("currency", currency);
                            params.put("amount", rewardItem.optLong("amount"));
                            params.put("balance", balance);
                        }

                        PushUtils.getInstance().getClass();
                        // Alarm 105 is cancelled on every successful check-in, whether or not
                        // rewards came back.
                        PushUtils.cancelAlarm(105,context2);
                        PointsManager.getInstance().getClass();
                        final String inviter;
                        synchronized (PointsManager.lock) {
                            inviter = PointsManager.loadCache(context2).optString("inviter");
                        }
                        // Only users whose cached inviter is empty or absent get alarm 106, and it
                        // is set on the current calendar day without moving the date forward.
                        if (inviter.isEmpty()) {
                            PushUtils.getInstance().getClass();
                            // today at 19:00:00
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, 19);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            PushUtils.scheduleAlarm(106, context2, calendar.getTimeInMillis());
                        }
                        params.put("resultStatus", "success");
                    } else {
                        params.put("resultStatus", "failure");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    params.put("resultStatus", "parsingError");
                }
                // These steps run after success, server failure and parse error alike: the
                // first-check-in flag is cleared, campaign info is refetched, and the event is
                // posted with whatever params were collected.
                SettingsStore.putBoolean(context2, "isFirstTimeCheckIn", false);
                fetchCampaignInfo(context2);
                EventTracker.postFragmentEvent(context2, "gcc2025RewardPoints", params);

            }

            @Override
            public void reportFailure(Request request, Response response, String message, Throwable error) {
                // Failure still refreshes campaign info and posts the event, with status code 0
                // when there is no response and with no resultStatus key.
                super.reportFailure(request, response, message, error);
                Context context2 = context;
                fetchCampaignInfo(context2);

                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("httpStatusCode", response == null ? 0 : response.code());
                params.put("action", "gcc2025DailyCheckIn");
                EventTracker.postFragmentEvent(context2, "gcc2025RewardPoints", params);
            }
        });
    }

    public static void fetchCampaignInfo(Context context) {
        // Sends campaign=gcc2025, copied from an immutable Map.of into a HashMap, and hands the
        // reply to CampaignInfoCallback with the same context for both parameters.
        ApiClient.sendGet(ApiClient.buildServiceUrl(context) + "&funcs=getCampaignInfo", new HashMap<>(Map.of("campaign", "gcc2025")), new CampaignInfoCallback(context,context));
    }

    public static void fetchPointsHistory(Context context) {
        ApiClient.sendGet(ApiClient.buildServiceUrl(context) + "&funcs=getPointsHistory", new HashMap<>(Map.of("currency", "gcc2025")), new AnalyticsCallback(context) {
            @Override
            public void onSuccess(String response, Response httpResponse) {
                Context context2 = context;
                httpResponse.code();

                try {
                    JSONArray items = new JSONObject(response).getJSONObject("getPointsHistory").getJSONArray("items");
                    JSONArray rewardItems = new JSONArray();
                    JSONArray expenditureItems = new JSONArray();
                    // Entries with reward or expiration are counted as rewards, and otherwise
                    // expenditure makes them spending. Entries that are not objects or have
                    // neither key are dropped, and a parse failure leaves the stored history
                    // untouched.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            if (item.has("reward") || item.has("expiration")) {
                                rewardItems.put(item);
                            } else if (item.has("expenditure")) {
                                expenditureItems.put(item);
                            }
                        }
                    }
                    PointsManager.getInstance().getClass();
                    PointsManager.updateHistory(context2, rewardItems, expenditureItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
