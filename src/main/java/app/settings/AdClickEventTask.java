/*
 * Records an ad click. The constructor captures the ad's type, timing, unit id, network and price,
 * plus an optional extras map. run() writes those five values into the map and passes it to
 * EventTracker.logEvent as an "adClick" event.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

public final class AdClickEventTask implements Runnable {

    public final String adNetwork;
    public final String adUnitId;
    /**
     * Caller-supplied map that run() writes into directly, so the caller's own map gains the five
     * ad keys; it may be null.
     */
    public final Map extras;
    public final String adTiming;
    public final String adType;
    public final float adPrice;
    public final Context context;

    public AdClickEventTask(float adPrice, Context context, String adType, String adTiming, String adUnitId, String adNetwork, ArrayMap extras) {
        this.extras = extras;
        this.adType = adType;
        this.adTiming = adTiming;
        this.adUnitId = adUnitId;
        this.adNetwork = adNetwork;
        this.adPrice = adPrice;
        this.context = context;
    }

    @Override
    public final void run() {
        Map adParams = this.extras;
        // With no extras a fresh map is used, so the event still carries the ad fields.
        if (adParams == null) {
            adParams = new ArrayMap();
        }
        adParams.put("adType", this.adType);
        adParams.put("adTiming", this.adTiming);
        adParams.put("adUnitId", this.adUnitId);
        adParams.put("adNetwork", this.adNetwork);
        // adPrice is autoboxed to a Float when stored in the raw map.
        adParams.put("adPrice", this.adPrice);
        EventTracker.logEvent(this.context, "adClick", adParams);
    }
}
