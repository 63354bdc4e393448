/*
 * Logs an "appOpen" event with the given timestamp. It also logs one milestone event when the app
 * is opened on day 1, 3 or 7 after first launch.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.MainPage;

public final class AppOpenTask implements Runnable {
    public final Context context;

    public final long timestamp;

    public AppOpenTask(long timestamp, MainPage mainPage) {
        this.timestamp = timestamp;
        this.context = mainPage;
    }

    @Override
    public final void run() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("timestamp", Long.valueOf(this.timestamp));
        Context context = this.context;
        EventTracker.logEvent(context, "appOpen", arrayMap);
        // Whole days since first launch, comparing the current time in seconds with
        // getFirstLaunchTime. For example, 90000 s elapsed / 86400 = 1 gives appOpenOnDay1, while
        // 200000 s gives 2 and no milestone. A first launch time later than now gives a negative
        // value, which is clamped to 0.
        int max = Math.max(0, (int)((System.currentTimeMillis() / 1000 - Settings2.getFirstLaunchTime(context)) / 86400));
        if (max == 1) {
            EventTracker.logEvent(context, "appOpenOnDay1", null);
        } else if (max == 3) {
            EventTracker.logEvent(context, "appOpenOnDay3", null);
        } else if (max == 7) {
            EventTracker.logEvent(context, "appOpenOnDay7", null);
        }
    }
}
