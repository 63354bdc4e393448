/*
 * Keeps the interstitial ad settings and the record of past ad displays as two static JSON
 * objects, each loaded once from its own file, and decides whether a placement may show an
 * interstitial now. shouldShowAd checks its gates in this order: a low-RAM device, the placement's
 * enable flag, time since first launch, a high-price shortcut with a shorter interval, the global
 * interval, and then the placement's condition list. The first condition met is recorded as the
 * reason. Writes to the shared objects happen under settingsLock or conditionsLock, the same locks
 * the worker tasks hold while saving those objects to file.
 */
package app.ads;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.PriorityQueue;

import live.free.tv.InitActivity;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class AdConfig {

    public static JSONObject adSettings;
    public static JSONObject lastAdConditions;

    public static final Object settingsLock = new Object();
    public static final Object conditionsLock = new Object();

    public static boolean shouldShowAd(Context context, String placement) {
        if (TvUtils.isLowRamForAds(context)) {
            return false;
        }
        JSONObject adSettings = getAdSettings(context);
        // A placement that is missing from the settings, or whose enable flag is absent or false,
        // never shows an ad.
        JSONObject placementSettings = adSettings.optJSONObject(placement);
        if (placementSettings == null || !placementSettings.optBoolean("enable")) {
            return false;
        }
        JSONObject lastAdConditions = getLastAdConditions(context);
        // With no record for this placement, every optLong and optInt below reads 0, so each
        // condition is measured as if no ad had been shown here.
        JSONObject placementConditions = lastAdConditions.optJSONObject(placement);
        if (placementConditions == null) {
            placementConditions = new JSONObject();
        }

        long currentTime = System.currentTimeMillis();
        long firstLaunchTime = Settings2.getFirstLaunchTime(context);
        // getFirstLaunchTime is multiplied by 1000, so it is in seconds, and the result is
        // milliseconds since first launch. Example: a first launch at 1,000,000 s with the time
        // now at 1,086,400,000 ms gives 86,400,000 ms. That equals the default showTime of 86,400
        // s, so the check passes.
        long installTime = currentTime - firstLaunchTime * 1000L;
        if (installTime < adSettings.optLong("showTime", 24 * 60 * 60) * 1000L) {
            return false;
        }

        // InterstitialAdListener.onAdDisplayed stamps this top-level time whenever any placement's
        // ad is displayed. It reads 0 before any ad has been shown, which lets both interval
        // checks pass.
        long lastAdTime = lastAdConditions.optLong("time");
        final double HIGH_PRICE_THRESHOLD = adSettings.optDouble("highPriceThreshold", 100);
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        PriorityQueue<InterstitialAdManager.AdCandidate> queue = adManager.pricedQueue;
        float queue_high_price = 0;
        // The fast-pass queue head counts only while fastPassCount is below fastPassLimit, the
        // same rule requestAd uses before it swaps placements.
        if (queue.size() > 0 && adManager.fastPassCount < adManager.fastPassLimit) {
            InterstitialAdManager.AdCandidate top = queue.peek();
            queue_high_price = top.price;
        }
        // Prices come from getAdPrice as revenue times 1000. If either this placement or the queue
        // head reaches the threshold (default 100), the shorter highPriceIntervalTime applies, and
        // this branch returns without checking or recording a condition. Example: a price of 120
        // and a last ad 360 s ago, against the 300 s default, returns true. Otherwise control
        // falls through to the normal interval check.
        if (adManager.getAdPrice(context, placement) >= HIGH_PRICE_THRESHOLD || queue_high_price >= HIGH_PRICE_THRESHOLD) {
            if (currentTime - lastAdTime >= adSettings.optLong("highPriceIntervalTime", 5 * 60) * 1000L) {
                return true;
            }
        }

        // The default global gap between any two interstitials is 3600 s.
        if (currentTime - lastAdTime < adSettings.optLong("intervalTime", 60 * 60) * 1000L) {
            return false;
        }

        JSONArray conditions = placementSettings.optJSONArray("conditions");
        if (conditions == null) {
            // A placement without a conditions list behaves as if it listed only time.
            conditions = new JSONArray();
            conditions.put("time");
        }
        // Conditions are alternatives: the first one met, in list order, wins and becomes the
        // recorded reason. Names other than the three handled below are never met.
        for (int i = 0; i < conditions.length(); ++i) {
            String condition = conditions.optString(i);
            boolean conditionMet = false;
            if (condition.equals("time")) {
                long lastConditionTime = placementConditions.optLong("time");
                // reshowTime defaults to 86,400 s. It is measured from the placement time stamped
                // when this placement's ad was last displayed.
                if (currentTime - lastConditionTime >= placementSettings.optLong("reshowTime", 24*60*60l) * 1000l) {
                    conditionMet = true;
                }
            } else if (condition.equals("playedEpisodeCount")) {
                int playedEpisodeCount = SettingsStore.getInt(0, context, "accumulatedPlayedEpisodeCount");
                int playedEpisodeCount0 = placementConditions.optInt("playedEpisodeCount");
                // Counts the episodes played since this placement last displayed an ad. Example: 7
                // now and 5 stored gives 2, which meets the default of 2.
                if (playedEpisodeCount - playedEpisodeCount0 >= placementSettings.optInt("reshowPlayedEpisodeCount", 2)) {
                    conditionMet = true;
                }
            } else if (condition.equals("playedMinute")) {
                int playedMinute = Settings2.getAccumulatedPlayedMinute(context);
                int playedMinute0 = placementConditions.optInt("playedMinute");
                if (playedMinute - playedMinute0 >= placementSettings.optInt("reshowPlayedMinute", 5)) {
                    conditionMet = true;
                }
            }
            if (conditionMet) {
                // Reads the shared record again and takes the placement entry under
                // conditionsLock, the lock the save tasks also hold, so this update does not
                // interleave with a save or with onAdDisplayed.
                lastAdConditions = getLastAdConditions(context);
                synchronized (conditionsLock) {
                    placementConditions = lastAdConditions.optJSONObject(placement);
                    if (placementConditions == null) {
                        placementConditions = new JSONObject();
                    }
                    try {
                        // Stored so that onAdDisplayed and onAdClicked can report why the ad was
                        // allowed.
                        placementConditions.put("condition", condition);
                        lastAdConditions.put(placement, placementConditions);
                        lastAdConditions.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdConfig.lastAdConditions = lastAdConditions;
                }

                // Type 0 writes lastAdConditions to its file on the worker thread, holding
                // conditionsLock while it serializes.
                LocalDataStore.postToWorker(new UserMetadataTask(context, 0));
                return true;
            }
        }
        return false;
    }

    // Returns the ad unit ids configured for the placement
    public static ArrayList getAdUnitIds(FragmentActivity activity, String placement) {
        ArrayList adUnitIds = new ArrayList();
        JSONObject adSettings = AdConfig.getAdSettings(activity);
        JSONObject placementSettings = adSettings.optJSONObject(placement);
        // A missing placement or a missing adUnits array yields an empty list, which
        // createAdCandidate treats as no loader. The ids keep their configured order.
        if (placementSettings == null) {
            return adUnitIds;
        }
        JSONArray adUnitsArray = placementSettings.optJSONArray("adUnits");
        if (adUnitsArray == null) {
            return adUnitIds;
        }

        for (int i = 0; i < adUnitsArray.length(); ++i) {
            String adUnit = adUnitsArray.optString(i);
            adUnitIds.add(adUnit);
        }
        return adUnitIds;
    }

    // etc:
    // intervalTime: seconds since any interstitial was shown
    // highPriceIntervalTime: seconds, used when the price reaches highPriceThreshold
    // highPriceThreshold: double
    // showTime: seconds since the first launch that must pass before ads are shown
    public static boolean isAdEnabled(Context context, String placement) {
        JSONObject adSettings = AdConfig.getAdSettings(context);
        JSONObject placementSettings = adSettings.optJSONObject(placement);
        return placementSettings != null && placementSettings.optBoolean("enable");
    }

    public static boolean isInterstitialShared(Context context) {
        JSONObject adSettings = AdConfig.getAdSettings(context);
        // When shareInterstitial is true, InterstitialAdManager uses its single shareAd loader for
        // every placement instead of the per-placement loaders.
        return adSettings != null && adSettings.optBoolean("shareInterstitial");
    }

    public static JSONObject getAdSettings(Context context) {
        // Loaded on first use. The field is set to an empty object before parsing, so a
        // JSONException leaves that empty object in place, and later calls do not read the file
        // again.
        if (adSettings == null) {
            synchronized (settingsLock) {
                adSettings = new JSONObject();
                try {
                    String filename = "freetv_ad_settings.json";
                    String text = TvUtils.readFileText(context, filename);
                    adSettings = new JSONObject(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return adSettings;
    }

    public static JSONObject getLastAdConditions(Context context) {
        // Same lazy load for the display record, whose entries shouldShowAd and onAdDisplayed
        // update.
        if (lastAdConditions == null) {
            synchronized (conditionsLock) {
                lastAdConditions = new JSONObject();
                try {
                    String filename = "freetv_last_ad_conditions.json";
                    String text = TvUtils.readFileText(context, filename);
                    lastAdConditions = new JSONObject(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return lastAdConditions;
    }

    public static void setAdSettings(InitActivity activity, JSONObject settings) {
        // A null argument becomes an empty object, so getAdSettings never returns null afterwards.
        if (settings == null) {
            settings = new JSONObject();
        }
        synchronized (settingsLock) {
            adSettings = settings;
        }
        // Type 3 writes the new settings to the file that getAdSettings reads on its first call,
        // holding settingsLock while it does.
        LocalDataStore.postToWorker(new AnalyticsTask(activity, 3));
    }

    public static String getPlacementKey(String placement) {
        // Maps a placement name to the short key that events use as adSource and adTiming.
        // Example: searchInterstitial gives search, and any unlisted name gives an empty string.
        String placementKey = "";
        switch (placement) {
            case "enterApp":
                placementKey = "enterApp";
                break;
            case "closePlayer":
                placementKey = "closePlayer";
                break;
            case "share":
                placementKey = "share";
                break;
            case "searchInterstitial":
                placementKey = "search";
                break;
            case "channelInfoInterstitial":
                placementKey = "channelInfo";
                break;
        }
        return placementKey;
    }
}
