/*
 * Logs one adImpression analytics event when run. It merges the ad's type, timing, unit id,
 * network and price into the given parameter map, or into a fresh map when none was passed, then
 * hands the map to EventTracker.logEvent.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

public final class AdImpressionTask implements Runnable {
    public final String adNetwork;
    public final float adPrice;
    public final String adTiming;
    /**
     * Fixed for every instance, so each event reports interstitial as its ad type.
     */
    public final String adType = "interstitial";
    public final String adUnitId;
    public final Map params;
    public final Context context;

    public AdImpressionTask(float adPrice, Context context, String adTiming, String adUnitId, String adNetwork, ArrayMap params) {
        this.adTiming = adTiming;
        this.adUnitId = adUnitId;
        this.adNetwork = adNetwork;
        this.adPrice = adPrice;
        this.params = params;
        this.context = context;
    }

    @Override
    public final void run() {
        Map map = this.params;
        if (map == null) {
            map = new ArrayMap<>();
        }
        // These keys are written into the caller's own map, so entries already there under the
        // same names are replaced.
        map.put("adType", this.adType);
        map.put("adTiming", this.adTiming);
        map.put("adUnitId", this.adUnitId);
        map.put("adNetwork", this.adNetwork);
        map.put("adPrice", Float.valueOf(this.adPrice));
        EventTracker.logEvent(this.context, "adImpression", map);
    }
}
