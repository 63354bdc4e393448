/*
 * Carries one ad's details, captured at construction, and on run() packs them under fixed keys
 * into a parameter map and logs a single adReady event through EventTracker with the given
 * context.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

// Logs "adReady" with the ad's type, timing, unit id, network and price.
public final class AdReadyEventTask implements Runnable {
    public final String adType;
    public final String adTiming;
    public final String adUnitId;
    public final String adNetwork;
    public final float adPrice;
    public final Context context;

    /**
     * The price comes first and the network last, unlike the field order; since four adjacent
     * parameters are Strings, swapping two of them still compiles but mislabels the logged values.
     */
    public AdReadyEventTask(float price, Context context, String adType, String adTiming, String adUnitId, String network) {
        this.adType = adType;
        this.adTiming = adTiming;
        this.adUnitId = adUnitId;
        this.adNetwork = network;
        this.adPrice = price;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> parameters = new ArrayMap<>();
        parameters.put("adType", adType);
        parameters.put("adTiming", adTiming);
        parameters.put("adUnitId", adUnitId);
        parameters.put("adNetwork", adNetwork);
        parameters.put("adPrice", adPrice);
        EventTracker.logEvent(context, "adReady", parameters);
    }
}
