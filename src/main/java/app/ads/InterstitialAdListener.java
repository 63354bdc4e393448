/*
 * Receives AppLovin MAX callbacks for one placement's loader and feeds them into the manager's
 * state, the shared display record and event reporting. On load, the ad is priced and may be
 * queued for fast pass. On display, the current time and the played minutes and episode counts are
 * stamped as the new baselines that shouldShowAd compares against, the record is saved, and an
 * impression event is posted with the recorded reason. On hide, the manager's one-shot onClosed
 * callback runs.
 */
package app.ads;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.AdImpressionTask;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class InterstitialAdListener implements MaxAdListener {
    public final InterstitialAdManager manager;
    public final Context context;
    public final String placement;
    public final String adSource;

    /**
     * adSource is derived once from the placement this listener was created for.
     */
    public InterstitialAdListener(InterstitialAdManager manager, FragmentActivity activity, String placement) {
        this.manager = manager;
        this.context = activity;
        this.placement = placement;
        this.adSource = AdConfig.getPlacementKey(placement);
    }

    public final String network = "appLovin";
    /**
     * Set on each load and reused by the display and click reports; it stays 0 until the first
     * load.
     */
    public float adPrice = 0;

    @Override
    public void onAdLoaded(MaxAd ad) {
        Map<String, Object> values = new HashMap<>();

        adPrice = manager.getAdPrice(context, placement);
        // Share ads are never queued. Others must reach manager.priceThreshold. Example: revenue
        // 0.15 becomes a price of 150, which is queued under the default threshold of 100.
        if (!placement.equals("share") && adPrice >= manager.priceThreshold) {
            manager.pricedQueue.add(manager.new AdCandidate(placement, adPrice));
        }

        EventTracker.postWatchTime(adPrice, context, "interstitial", adSource, ad.getAdUnitId(), network);
        EventTracker.postSearchEvent(context, "interstitial", adSource, ad.getAdUnitId(), network);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Map<String, Object> values = new HashMap<>();
        String placementTemp = placement;
        if (AdConfig.isInterstitialShared(context)) {
            // With a shared loader, the placement actually shown is the one requestAd stored in
            // currentPlacement, not this listener's own placement.
            placementTemp = manager.currentPlacement;
        }
        JSONObject lastAdConditions = AdConfig.getLastAdConditions(context);
        // Held while mutating the shared record so the save task, which serializes under the same
        // lock, never sees it half-updated.
        synchronized (AdConfig.conditionsLock) {
            JSONObject lastConditions = lastAdConditions.optJSONObject(placementTemp);
            if (lastConditions == null) {
                lastConditions = new JSONObject();
            }
            try {
                long currentTime = System.currentTimeMillis();
                // This placement time is the baseline for reshowTime, and the top-level time
                // written below is the baseline for the global intervals.
                lastConditions.put("time", currentTime);
                lastConditions.put("playedMinute", Settings2.getAccumulatedPlayedMinute(context));
                int playedEpisodeCount = SettingsStore.getInt(0, context, "accumulatedPlayedEpisodeCount");
                lastConditions.put("playedEpisodeCount", playedEpisodeCount);
                lastAdConditions.put(placementTemp, lastConditions);
                lastAdConditions.put("time", currentTime);
                lastAdConditions.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdConfig.lastAdConditions = lastAdConditions;
        }
        // Saves the updated record to file on the worker thread.
        LocalDataStore.postToWorker(new AnalyticsTask(context, 0));

        // Uses the condition shouldShowAd stored for the placement. It is empty when none was ever
        // stored, and after a high-price approval it still holds whatever condition was stored
        // earlier.
        String firstReason = "";
        if (AdConfig.isInterstitialShared(context)) {
            JSONObject conditions = AdConfig.getLastAdConditions(context).optJSONObject(manager.currentPlacement);
            if (conditions != null) {
                firstReason = conditions.optString("condition");
            }
        } else {
            JSONObject conditions = AdConfig.getLastAdConditions(context).optJSONObject(placement);
            if (conditions != null) {
                firstReason = conditions.optString("condition");
            }
        }
        ArrayMap<String, Object> extras = new ArrayMap<>();
        extras.put("condition", firstReason);
        extras.put("from", manager.source);
        // requestAd appends FastPass to the reason when it swapped in a queued placement.
        if(manager.source.contains("FastPass")) {
            extras.put("fastPassShowCount", manager.fastPassCount);
        }
        if(placement.equals("enterApp") || "enterApp".equals(manager.currentPlacement)) {
            extras.put("isLaunch", Settings2.isSessionCountSaved(context));
        }
        // The impression reports the price captured at the last load.
        EventTracker.getHandler(context).post(new AdImpressionTask(adPrice, context, adSource, ad.getAdUnitId(), network, extras));

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // A failed load is reported both as an error and as a search event.
        EventTracker.postErrorEvent(context, "interstitial", adSource, adUnitId, network, error.getMessage());
        EventTracker.postSearchEvent(context, "interstitial", adSource, adUnitId, network);
    }


    @Override
    public void onAdClicked(MaxAd ad) {
        // Same reason lookup and extras as onAdDisplayed, reported as a click.
        String firstReason = "";
        if (AdConfig.isInterstitialShared(context)) {
            JSONObject conditions = AdConfig.getLastAdConditions(context).optJSONObject(manager.currentPlacement);
            if (conditions != null) {
                firstReason = conditions.optString("condition");
            }
        } else {
            JSONObject conditions = AdConfig.getLastAdConditions(context).optJSONObject(placement);
            if (conditions != null) {
                firstReason = conditions.optString("condition");
            }
        }
        ArrayMap<String, Object> extras = new ArrayMap<>();
        extras.put("condition", firstReason);
        extras.put("from", manager.source);
        if(manager.source.contains("FastPass")) {
            extras.put("fastPassShowCount", manager.fastPassCount);
        }
        if(placement.equals("enterApp") || "enterApp".equals(manager.currentPlacement)) {
            extras.put("isLaunch", Settings2.isSessionCountSaved(context));
        }
        EventTracker.postProgressEvent(adPrice, context, "interstitial", adSource, ad.getAdUnitId(), network, extras);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }


    @Override
    public void onAdHidden(MaxAd ad) {
        // Cleared after running so that a later hide does not call the same callback again.
        if (manager.onClosed != null) {
            manager.onClosed.run();
            manager.onClosed = null;
        }
        Settings2.setLastReturnFromAdTimestamp(System.currentTimeMillis(), context);
    }
}
