/*
 * A process-wide singleton that holds one app.belmefen.InterstitialAdManager loader per placement,
 * plus shareAd, which serves every placement when AdConfig reports a shared interstitial.
 * Listeners push loaded ads that reach priceThreshold into pricedQueue. requestAd may then replace
 * the requested placement with the queue head when the head is pricier, up to fastPassLimit times.
 * Before showing, it records source, and on the shared path currentPlacement, both of which the
 * listener reads back when the ad is displayed. AdMob units are built once from the enterApp
 * settings and are used only to log load events.
 */
package app.ads;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.PriorityQueue;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.EventTracker;

public final class InterstitialAdManager {
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed object.
     */
    public static volatile InterstitialAdManager instance = null;

    public app.belmefen.InterstitialAdManager shareAd;
    public app.belmefen.InterstitialAdManager enterAppAd;
    public app.belmefen.InterstitialAdManager closePlayerAd;
    public app.belmefen.InterstitialAdManager searchAd;
    public app.belmefen.InterstitialAdManager channelInfoAd;

    public final AdMobUnitList adMobUnits = new AdMobUnitList();

    /**
     * The reason given to the most recent requestAd, with FastPass appended when the placement was
     * swapped; the listener reports it as from.
     */
    public String source;
    /**
     * Incremented by each fast-pass swap. Once it reaches fastPassLimit, the queue is ignored both
     * here and in AdConfig.shouldShowAd.
     */
    public int fastPassCount = 0;
    public int fastPassLimit = 3;

    /**
     * Run once by InterstitialAdListener.onAdHidden and then set to null.
     */
    public Runnable onClosed;
    /**
     * Written only on the shared-loader path, just before showReadyAd.
     */
    public String currentPlacement;
    public float priceThreshold = 100;
    /**
     * Ordered by PriceComparator, so peek returns the highest-priced candidate.
     */
    public final PriorityQueue<AdCandidate> pricedQueue;

    public InterstitialAdManager() {
        // Direct construction succeeds only before the singleton exists.
        if (instance != null) {
            // Direct construction fails once the singleton exists; use getInstance.
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
        this.pricedQueue = new PriorityQueue<AdCandidate>(2, new PriceComparator());
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public final class AdMobUnit {
        public final Context context;

        public final String adTiming;  // origin ad placement
        public final String adUnitId;

        public AdMobUnit(FragmentActivity activity, String adUnitCode, float priceThreshold) {
            this.context = activity;
            // adTiming is always the enterApp key, whatever placement the unit serves.
            this.adTiming = AdConfig.getPlacementKey("enterApp");

            adUnitId = adUnitCode;

            // Each new unit logs a load event as soon as it is constructed.
            logLoad();
        }

        public void logLoad() {
            // Skipped on low-RAM devices. Otherwise it posts a MobileAdsDisable event describing
            // this unit.
            if (TvUtils.isLowRamForAds(context)) return;
            String adType = "interstitial";
            ArrayMap extras = new ArrayMap();
            extras.put("function", "load");
            extras.put("adType", adType);
            extras.put("adTiming", adTiming);
            extras.put("adUnitId", adUnitId);
            extras.put("adNetwork", "adMob");
            EventTracker.postFragmentEvent(context, "MobileAdsDisable", extras);
        }
    }

    public final class AdMobUnitList {
        public final ArrayList units = new ArrayList();

        // walks the AdMob units without loading or logging them
        public void loadAll() {
            for (int count = 0; count < units.size(); ++count) {
                AdMobUnit unit = (AdMobUnit) units.get(count);
            }
        }
    }

    public void loadAdMobUnits(FragmentActivity activity) {
        if (TvUtils.isLowRamForAds(activity)) return;
        // Runs only while the list is empty, so a config with no valid units is reread on the next
        // call.
        if (adMobUnits.units.size() == 0) { // only first query
            // create ad units from server setting
            JSONArray adMobAdUnits;
            JSONObject adSettings = AdConfig.getAdSettings(activity).optJSONObject("enterApp");
            if (adSettings == null) {
                adMobAdUnits = null;
            } else {
                adMobAdUnits = adSettings.optJSONArray("adMobAdUnits");
            }
            if (adMobAdUnits != null) {
                for (int i = 0; i < adMobAdUnits.length(); ++i) {
                    JSONObject adMobAdUnit = adMobAdUnits.optJSONObject(i);
                    if (adMobAdUnit != null) {
                        String adMobAdUnitId = adMobAdUnit.optString("adUnitId");
                        float adMobAdThreshold = (float) adMobAdUnit.optDouble("adPrice");
                        // An entry needs a non-empty adUnitId and an adPrice above 0. A missing
                        // adPrice reads as NaN, which fails the comparison, so that entry is
                        // skipped.
                        if (!adMobAdUnitId.isEmpty() && adMobAdThreshold > 0) {
                            AdMobUnit adMobAdUnitInstance = new AdMobUnit(activity, adMobAdUnitId, adMobAdThreshold);
                            InterstitialAdManager.this.adMobUnits.units.add(adMobAdUnitInstance);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the best ready revenue times 1000. Example: 0.12 gives 120. A null loader or an
     * unknown placement gives 0, and with a shared loader every placement gets shareAd's price.
     */
    public float getAdPrice(Context context, String placement) {
        float adPrice = 0;
        if (AdConfig.isInterstitialShared(context)) {
            if (shareAd == null) return adPrice;
            adPrice = (float) (shareAd.getBestReadyRevenue() * 1000);
        } else if (placement.equals("enterApp")) {
            adMobUnits.loadAll();
            float applovinPrice = 0;
            if (enterAppAd == null) return adPrice;
            double rev = enterAppAd.getBestReadyRevenue();
            applovinPrice = (float) (rev * 1000);
            // Taking the max against 0 keeps the enterApp price from going negative.
            adPrice = Math.max(adPrice, applovinPrice);
        } else if (placement.equals("closePlayer")) {
            if (closePlayerAd == null) return adPrice;
            adPrice = (float) (closePlayerAd.getBestReadyRevenue() * 1000);
        } else if (placement.equals("searchInterstitial")) {
            if (searchAd == null) return adPrice;
            adPrice = (float) (searchAd.getBestReadyRevenue() * 1000);
        } else if (placement.equals("channelInfoInterstitial")) {
            if (channelInfoAd == null) return adPrice;
            adPrice = (float) (channelInfoAd.getBestReadyRevenue() * 1000);
        }
        return adPrice;
    }

    public app.belmefen.InterstitialAdManager createAdCandidate(FragmentActivity activity, String placement) {
        // Returns null on low-RAM devices or when the placement has no configured ad unit ids.
        // Otherwise it returns a new loader whose listener is tied to this manager and placement.
        if (TvUtils.isLowRamForAds(activity)) return null;
        ArrayList adUnitIds = AdConfig.getAdUnitIds(activity, placement);
        if (adUnitIds.size() == 0) return null;
        return new app.belmefen.InterstitialAdManager(activity, adUnitIds, new InterstitialAdListener(this, activity, placement));
    }

    public boolean isAdReady(Context context, String placement) {
        if (TvUtils.isLowRamForAds(context)) return false;
        // With a shared loader, readiness depends only on shareAd, whatever the placement.
        if (AdConfig.isInterstitialShared(context)) {
            return shareAd != null && shareAd.hasReadyAd();
        } else if (placement.equals("enterApp")) {
            adMobUnits.loadAll();
            return enterAppAd != null && enterAppAd.hasReadyAd();
        } else if (placement.equals("closePlayer")) {
            return closePlayerAd != null && closePlayerAd.hasReadyAd();
        } else if (placement.equals("searchInterstitial")) {
            return searchAd != null && searchAd.hasReadyAd();
        } else if (placement.equals("channelInfoInterstitial")) {
            return channelInfoAd != null && channelInfoAd.hasReadyAd();
        }
        return false;
    }

    public void showAd(Context context, String placement) {
        // Calls hasReadyAd on the matching loader and discards the result. For enterApp, it first
        // logs a load event for every AdMob unit.
        if (TvUtils.isLowRamForAds(context)) return;
        if (AdConfig.isInterstitialShared(context)) {
            if(shareAd != null) shareAd.hasReadyAd();
        } else if (placement.equals("enterApp")) {
            // prepare admob
            adMobUnits.loadAll();
            for (int count = 0; count < adMobUnits.units.size(); ++count) {
                ((AdMobUnit) adMobUnits.units.get(count)).logLoad();
            }
            // prepare applovin
            if(enterAppAd != null) enterAppAd.hasReadyAd();
        } else if (placement.equals("closePlayer") && closePlayerAd != null) {
            closePlayerAd.hasReadyAd();
        } else if (placement.equals("searchInterstitial") && searchAd != null) {
            searchAd.hasReadyAd();
        } else if (placement.equals("channelInfoInterstitial") && channelInfoAd != null) {
            channelInfoAd.hasReadyAd();
        }
    }

    public void requestAd(Context context, String placement, String reason) {
        if (TvUtils.isLowRamForAds(context)) return;
        // Ad request fast pass
        if (pricedQueue.size() > 0 && fastPassCount < fastPassLimit) {
            AdCandidate top = pricedQueue.peek();
            float adPrice = top.price;
            float placementPrice = getAdPrice(context, placement);
            if (adPrice > placementPrice) {
                placement = top.name;
                reason = reason + "FastPass";
                fastPassCount++;
                pricedQueue.poll();
            } else if (adPrice == placementPrice && top.name.equals(placement)) {
                pricedQueue.poll();
            }
        }
        // Set before showing so that onAdDisplayed reads the reason for this request.
        source = reason;
        if (AdConfig.isInterstitialShared(context)) {
            if (shareAd != null) {
                currentPlacement = placement;
                shareAd.showReadyAd();
            }
        } else if (placement.equals("enterApp")) {
            adMobUnits.loadAll();
            boolean adReady = enterAppAd != null && enterAppAd.hasReadyAd();
            // If the loader is null or has no ready ad, nothing is shown, but any queue removal
            // and fast-pass count change above have already happened.
            if (adReady) {
                enterAppAd.showReadyAd();
            }
        } else if (placement.equals("closePlayer")) {
            if (closePlayerAd != null && closePlayerAd.hasReadyAd()) {
                closePlayerAd.showReadyAd();
            }
        } else if (placement.equals("searchInterstitial")) {
            if (searchAd != null && searchAd.hasReadyAd()) {
                searchAd.showReadyAd();
            }
        } else if (placement.equals("channelInfoInterstitial")) {
            if (channelInfoAd != null && channelInfoAd.hasReadyAd()) {
                channelInfoAd.showReadyAd();
            }
        }
    }

    /**
     * The placement name and price captured when that placement's ad finished loading.
     */
    public final class AdCandidate {
        public final String name;
        public final float price;

        public AdCandidate(String name, float price) {
            this.name = name;
            this.price = price;
        }
    }

    public final class PriceComparator implements Comparator {
        @Override
        public int compare(Object a0, Object b0) {
            AdCandidate a = (AdCandidate) a0;
            AdCandidate b = (AdCandidate) b0;
            float aPrice = a.price;
            float bPrice = b.price;
            // Sorts in descending order. Example: comparing 120 with 150 returns 1, so 150 sorts
            // first. Equal prices compare as 0, and the queue gives no order between them.
            if (aPrice < bPrice) return 1;
            if (aPrice > bPrice) return -1;
            return 0;
        }
    }

}
