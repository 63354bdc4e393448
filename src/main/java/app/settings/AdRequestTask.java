/*
 * Records one ad request as an analytics event. The constructor stores the ad type, timing, unit
 * id and network, and run() copies them into a map that it logs as "adRequest".
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

public final class AdRequestTask implements Runnable {
    public final String adNetwork;

    public final String adTiming;

    public final String adType;

    public final String adUnitId;

    public final Context context;

    public AdRequestTask(Context context, String adType, String adTiming, String adUnitId, String adNetwork) {
        this.adType = adType;
        this.adTiming = adTiming;
        this.adUnitId = adUnitId;
        this.adNetwork = adNetwork;
        this.context = context;
    }

    @Override
    public final void run() {
        // Each of the four keys is put even when its value is null, so the logged map always has
        // all four keys.
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("adType", this.adType);
        arrayMap.put("adTiming", this.adTiming);
        arrayMap.put("adUnitId", this.adUnitId);
        arrayMap.put("adNetwork", this.adNetwork);
        EventTracker.logEvent(this.context, "adRequest", arrayMap);
    }
}
