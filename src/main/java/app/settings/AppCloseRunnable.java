/*
 * Builds the "appClose" analytics event from a cast-device count and two time values captured at
 * construction, and hands the map to EventTracker.logEvent when the runnable is run.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.MainPage;

public final class AppCloseRunnable implements Runnable
{
    public final Context context;
    
    public final int castDeviceFoundCount;
    
    public final long timestamp;
    
    public final long time;
    
    public AppCloseRunnable(final int castDeviceFoundCount, final long timestamp, final long time, final MainPage context) {
        super();
        this.timestamp = timestamp;
        this.time = time;
        this.castDeviceFoundCount = castDeviceFoundCount;
        this.context = context;
    }
    
    @Override
    public final void run() {
        final ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        arrayMap.put("timestamp", this.timestamp);
        arrayMap.put("time", this.time);
        arrayMap.put("castDeviceFoundCount", this.castDeviceFoundCount);
        // The flag is derived from the count rather than passed in: a count of 3 gives true, while
        // 0 or any negative count gives false.
        arrayMap.put("isCastDeviceFound", this.castDeviceFoundCount > 0);
        EventTracker.logEvent(this.context, "appClose", arrayMap);
    }
}
