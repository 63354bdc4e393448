/*
 * Keeps the rewards-campaign state in one JSON object that mirrors the file freetv_points.json.
 * loadCache reads the file once into the static cache. Each setter takes the shared lock, changes
 * one section of that object and writes the whole object back through save; some of them then post
 * an EventBus event. The getters return 0 for a missing section or key. Every method is static, so
 * the instance from getInstance holds no state of its own.
 */
package rewards;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.safedk.android.utils.Logger;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.BalanceChangedEvent;
import events.CampaignEvent;
import events.HistoryUpdatedEvent;
import events.MissionStatusEvent;
import events.InviterChangedEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.BadgeFlags;
import app.settings.Settings2;

import org.greenrobot.eventbus.EventBus;

public final class PointsManager {
  /**
   * Held by each method below that changes the cache, around both the change and the call to save.
   */
  public static final Object lock = new Object();
  /**
   * Currency key of the latest entry written by updateBalanceEntry, whatever its section; null
   * until the first such write.
   */
  public static String lastUpdatedKey = null;
  public static PointsManager instance = null;
  // In-memory copy of freetv_points.json, loaded lazily.
  public static JSONObject cache = null;

  /**
   * Throws once the singleton exists, so a direct constructor call only succeeds before
   * getInstance has made one.
   */
  public PointsManager() {
    if (instance != null) {
      throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
    }
  }

  /**
   * Reads section.key as a long; a missing section or key gives 0.
   */
  public static long getLongValue(Context context, String key, String section) {
    synchronized (lock) {
      JSONObject jSONObject = loadCache(context).optJSONObject(section);
      if (jSONObject == null) {
        jSONObject = new JSONObject();
      }
      return jSONObject.optLong(key);
    }
  }

  /**
   * Checks again inside the class monitor, so a thread that waited for the monitor reuses the
   * instance created by the thread before it.
   */
  public static PointsManager getInstance() {
    if (instance == null) {
      synchronized (PointsManager.class) {
        if (instance == null) {
          instance = new PointsManager();
        }
      }
    }
    return instance;
  }

  public static int getOnboardingStatus(FragmentActivity activity) {
    synchronized (lock) {
      JSONObject jSONObject = loadCache(activity).optJSONObject("missionStatus");
      if (jSONObject == null) {
        jSONObject = new JSONObject();
      }
      // 0 when missionStatus or its gcc2025Onboarding key is absent.
      return jSONObject.optInt("gcc2025Onboarding");
    }
  }

  /**
   * Reads and parses the file only while cache is null; later calls return the same object, so
   * callers change the shared state directly and need save to persist it. A file that does not
   * parse yields an empty object, which then becomes the cache.
   */
  public static JSONObject loadCache(Context context) {
    if (cache == null) {
      JSONObject jSONObject;
      try {
        jSONObject = new JSONObject(TvUtils.readFileText(context, "freetv_points.json"));
      } catch (JSONException e) {
        e.printStackTrace();
        jSONObject = new JSONObject();
      }
      cache = jSONObject;
    }
    return cache;
  }

  /**
   * Takes no lock, unlike getLongValue; a missing timestamps section or key gives 0.
   */
  public static long getTimestamp(FragmentActivity activity, String key) {
    JSONObject jSONObject = loadCache(activity).optJSONObject("timestamps");
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    return jSONObject.optLong(key);
  }

  public static void setLeaveForSharing(Context context, boolean leaveForSharing) {
    synchronized (lock) {
      JSONObject loadCache = loadCache(context);
      try {
        loadCache.put("leaveForSharing", leaveForSharing);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      save(context);
    }
  }

  /**
   * Builds the share text from the points_invite_message resource and the referral code, then
   * prefers the campaign's message from campaignInfo.gcc2025.shareMessages. The no-refer text is
   * chosen once inviteeCount reaches inviteeLimit, e.g. 5 invitees against a limit of 5. Both
   * counts default to 0, so with neither stored the no-refer text is used.
   */
  public static void shareReferral(Context context, boolean leaveForSharing) {
    JSONObject loadCache = loadCache(context);
    String optString = loadCache.optString("referralCode");
    String format = String.format(context.getString(R.string.points_invite_message), optString);
    try {
      JSONObject jSONObject = loadCache.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("shareMessages");
      String optString2;
      optString2 = loadCache.optInt("inviteeCount") >= loadCache.optInt("inviteeLimit") ? jSONObject.optString("message_no_refer") : jSONObject.optString("message");
      // An empty configured message keeps the resource text; a missing shareMessages path throws
      // and also keeps it.
      if (!optString2.isEmpty()) {
        format = String.format(optString2, optString);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", format);
    startActivitySafely(context, Intent.createChooser(intent, context.getString(R.string.share_title)));
    // The flag is saved only after the chooser has been started.
    if (leaveForSharing) {
      setLeaveForSharing(context, true);
    }
  }

  /**
   * Requires the local time-zone check to pass, at least 10000 ms since the BadgeFlags enter
   * timestamp, and neither enterBefore nor guideToEnterBefore set. Every true answer stores the
   * current played-minute count, which restarts the reshow interval.
   */
  public static boolean shouldShowEnterDialog(MainPage page) {
    if (!TvUtils.isLocalTimeZoneEnabled(page)) {
      return false;
    }
    if ((System.currentTimeMillis() - BadgeFlags.getFenneTiaEnterTimestamp(page)) < 10000) {
      return false;
    }
    JSONObject loadCache = loadCache(page);
    if (loadCache.optBoolean("enterBefore") || loadCache.optBoolean("guideToEnterBefore")) {
      return false;
    }
    JSONObject jSONObject = loadCache.optJSONObject("timestamps");
    // Despite the timestamps section, this is a played-minute count written by
    // setEnterDialogTimestamp; 0 means no count has been stored yet.
    int optInt = jSONObject == null ? 0 : jSONObject.optInt("gcc2025EnterDialog");
    int accumulatedPlayedMinute = Settings2.getAccumulatedPlayedMinute(page);
    int optInt2 = 1;
    int optInt3 = 15;
    // Defaults of 1 and 15 minutes apply when the campaign's enterDialog config is absent.
    try {
      JSONObject jSONObject2 = loadCache.getJSONObject("campaignInfo").getJSONObject("gcc2025").getJSONObject("enterDialog");
      optInt2 = jSONObject2.optInt("firstPlayedMinute", 1);
      optInt3 = jSONObject2.optInt("reshowPlayedMinute", 15);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Example with defaults: with a stored 0 and 3 minutes played, the method returns true and
    // stores 3. At 10 minutes, 10 - 3 = 7 < 15 gives false. At 18 minutes, 15 >= 15 returns true
    // again and stores 18. With a stored 0 and 0 minutes played, the second test (0 < 15) gives
    // false.
    if (optInt == 0 && accumulatedPlayedMinute >= optInt2) {
      setEnterDialogTimestamp(accumulatedPlayedMinute, page);
      return true;
    } else if (accumulatedPlayedMinute - optInt < optInt3) {
      return false;
    } else {
      setEnterDialogTimestamp(accumulatedPlayedMinute, page);
      return true;
    }
  }

  /**
   * Writes entryName.key = amount and saves even if the put failed. Only the currentBalance
   * section posts a BalanceChangedEvent, and it is posted while the lock is still held.
   */
  public static void updateBalanceEntry(long amount, Context context, String key, String entryName) {
    synchronized (lock) {
      JSONObject loadCache = loadCache(context);
      JSONObject optJSONObject = loadCache.optJSONObject(entryName);
      if (optJSONObject == null) {
        optJSONObject = new JSONObject();
      }
      try {
        optJSONObject.put(key, amount);
        loadCache.put(entryName, optJSONObject);
        lastUpdatedKey = key;
      } catch (JSONException e) {
        e.printStackTrace();
      }
      save(context);
      if (entryName.equals("currentBalance")) {
        EventBus.getDefault().post(new BalanceChangedEvent(key, amount));
      }
    }
  }

  /**
   * Copies a campaign reply into the cache: the whole reply under campaignInfo.campaignName, the
   * referral limit, the code and inviter, a balance per currency and two mission counters. When
   * status or its nested parts are absent, those sections keep their old values. It always saves
   * and posts a CampaignEvent.
   */
  public static void storeCampaignInfo(Context context, String campaignName, JSONObject campaignInfo2) {
    synchronized (lock) {
      JSONObject loadCache = loadCache(context);
      JSONObject optJSONObject = loadCache.optJSONObject(campaignName);
      JSONObject jSONObject = optJSONObject == null ? new JSONObject() : optJSONObject;
      try {
        jSONObject.put(campaignName, campaignInfo2);
        loadCache.put("campaignInfo", jSONObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      try {
        // getJSONObject and getInt throw when the referral data is absent, leaving the previous
        // inviteeLimit in place.
        loadCache.put("inviteeLimit", campaignInfo2.getJSONObject("referral").getInt("referralMaxLimit"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      JSONObject optJSONObject2 = campaignInfo2.optJSONObject("status");
      if (optJSONObject2 != null) {
        JSONObject optJSONObject3 = optJSONObject2.optJSONObject("invitation");
        if (optJSONObject3 != null) {
          String optString = optJSONObject3.optString("code");
          // Empty code or inviter strings are not written, so a blank field in the reply never
          // clears a stored value.
          if (!optString.isEmpty()) {
            try {
              loadCache.put("referralCode", optString);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          String optString2 = optJSONObject3.optString("inviter");
          if (!optString2.isEmpty()) {
            try {
              loadCache.put("inviter", optString2);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
        JSONObject optJSONObject4 = loadCache.optJSONObject("balance");
        if (optJSONObject4 == null) {
          optJSONObject4 = new JSONObject();
        }
        try {
          // Stored under the currency name in the "balance" section, separate from the
          // "currentBalance" section that setCurrentBalance writes.
          optJSONObject4.put(optJSONObject2.optString("currency"), optJSONObject2.optLong("balance"));
          loadCache.put("balance", optJSONObject4);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        JSONObject optJSONObject5 = loadCache.optJSONObject("missionStatus");
        if (optJSONObject5 == null) {
          optJSONObject5 = new JSONObject();
        }
        JSONObject optJSONObject6 = optJSONObject2.optJSONObject("rewards");
        if (optJSONObject6 != null) {
          try {
            JSONObject optJSONObject7 = optJSONObject6.optJSONObject("gcc2025DailyCheckIn");
            int optInt = 0;
            long optLong = 0;
            // A missing gcc2025DailyCheckIn entry writes day 0 and expiry 0 over earlier values; a
            // missing watch-count entry below likewise writes 0.
            if (optJSONObject7 != null) {
              optInt = optJSONObject7.optInt("onDay");
              optLong = optJSONObject7.optLong("expireTimestamp");
            }
            optJSONObject5.put("gcc2025DailyCheckIn", optInt);
            loadCache.put("dailyCheckInExpireTimestamp", optLong);
            JSONObject optJSONObject8 = optJSONObject6.optJSONObject("gcc2025DailyWatchCount");
            optJSONObject5.put("gcc2025DailyWatchCount", optJSONObject8 == null ? 0 : optJSONObject8.optInt("dailyWatchCount"));
            // missionStatus is only written back when status.rewards exists.
            loadCache.put("missionStatus", optJSONObject5);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
      save(context);
      EventBus.getDefault().post(new CampaignEvent(campaignName));
    }
  }

  public static void setCurrentBalance(long amount, String currency, Context context) {
    updateBalanceEntry(amount, context, currency, "currentBalance");
  }

  /**
   * An empty inviter returns at once, without saving or posting an event.
   */
  public static void setInviter(Context context, String inviter) {
    if (inviter.isEmpty()) {
      return;
    }
    synchronized (lock) {
      JSONObject loadCache = loadCache(context);
      try {
        loadCache.put("inviter", inviter);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      save(context);
      EventBus.getDefault().post(new InviterChangedEvent());
    }
  }

  public static void setMissionStatus(int status, Context context, String str) {
    synchronized (lock) {
      JSONObject loadCache = loadCache(context);
      JSONObject jSONObject = loadCache.optJSONObject("missionStatus");
      if (jSONObject == null) {
        jSONObject = new JSONObject();
      }
      try {
        jSONObject.put(str, status);
        loadCache.put("missionStatus", jSONObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      save(context);
      EventBus.getDefault().post(new MissionStatusEvent(str, status));
    }
  }

  /**
   * Counts reward entries whose reward.type is gcc2025Referral:invitee and sums their amounts;
   * invitee rewards of 100 and 50 give inviteeCount 2 and inviteePoints 150. Entries without a
   * reward object are skipped. The totals replace the stored ones, and both arrays are stored
   * under history.
   */
  public static void updateHistory(Context context, JSONArray jSONArray, JSONArray jSONArray2) {
    synchronized (lock) {
      JSONObject loadCache = loadCache(context);
      long j = 0;
      int i = 0;
      for (int i2 = 0; i2 < jSONArray.length(); i2++) {
        try {
          JSONObject jSONObject = jSONArray.getJSONObject(i2).getJSONObject("reward");
          if (jSONObject.optString("type").equals("gcc2025Referral:invitee")) {
            i++;
            j += jSONObject.optLong("amount");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      try {
        loadCache.put("inviteeCount", i);
        loadCache.put("inviteePoints", j);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      JSONObject optJSONObject = loadCache.optJSONObject("history");
      if (optJSONObject == null) {
        optJSONObject = new JSONObject();
      }
      try {
        optJSONObject.put("rewards", jSONArray);
        optJSONObject.put("expenditures", jSONArray2);
        loadCache.put("history", optJSONObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      save(context);
      EventBus.getDefault().post(new HistoryUpdatedEvent(jSONArray, jSONArray2));
    }
  }

  /**
   * Stores a played-minute count, not a clock time, under timestamps.gcc2025EnterDialog for
   * shouldShowEnterDialog to compare against.
   */
  public static void setEnterDialogTimestamp(int accumulatedPlayedMinute, MainPage page) {
    synchronized (lock) {
      JSONObject loadCache = loadCache(page);
      JSONObject optJSONObject = loadCache.optJSONObject("timestamps");
      if (optJSONObject == null) {
        optJSONObject = new JSONObject();
      }
      try {
        optJSONObject.put("gcc2025EnterDialog", accumulatedPlayedMinute);
        loadCache.put("timestamps", optJSONObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      save(page);
    }
  }

  /**
   * Stores the current wall-clock time in milliseconds under the given key, which getTimestamp
   * reads back.
   */
  public static void recordTimestamp(Context context, String timestamp) {
    synchronized (lock) {
      JSONObject loadCache = loadCache(context);
      JSONObject optJSONObject = loadCache.optJSONObject("timestamps");
      if (optJSONObject == null) {
        optJSONObject = new JSONObject();
      }
      try {
        optJSONObject.put(timestamp, System.currentTimeMillis());
        loadCache.put("timestamps", optJSONObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      save(context);
    }
  }

  /**
   * Writes the whole cache, not just the changed section, and takes no lock itself. cache must
   * already be loaded; each caller in this class runs loadCache first.
   */
  public static void save(Context context) {
    TvUtils.writeFile(context, "freetv_points.json", cache.toString());
  }

  /**
   * Logs a fixed debug line, then starts the activity unless the intent is null.
   */
  public static void startActivitySafely(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
