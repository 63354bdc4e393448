package app.ads;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.utils.TvUtils;

import app.settings.EventTracker;

/**
 * Background job selected by type: 0 saves the ad conditions, 1 logs app launch, 3 saves the ad
 * settings, and any other value logs the aggregated push event.
 */
public final class AnalyticsTask implements Runnable {
    public final int type;
    public final Context context;

    public AnalyticsTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: // save the last ad conditions
                // Holds the same lock the writers of lastAdConditions use, so the JSON is not
                // serialized while it is being changed.
                synchronized (AdConfig.conditionsLock) {
                    String filename = "freetv_last_ad_conditions.json";
                    TvUtils.writeFile(context, filename, AdConfig.lastAdConditions.toString());
                }
                break;
            case 1: // app launch event
                ArrayMap<String, Object> params = new ArrayMap<>();
                Context context = this.context;
                params.put("isEnterAppAdEnabled", AdConfig.isAdEnabled(context, "enterApp"));
                EventTracker.logEvent(context, "appLaunch", params);
                break;
            case 3: // save the ad settings
                synchronized (AdConfig.settingsLock) {
                    TvUtils.writeFile(this.context, "freetv_ad_settings.json", AdConfig.adSettings.toString());
                }
                break;
            default: // aggregated push event
                EventTracker.logEvent(this.context, "aggregatedPushShow", null);
                break;
        }
    }
}
