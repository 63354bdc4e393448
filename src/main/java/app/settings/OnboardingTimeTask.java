/*
 * Logs one onboardingTime event carrying the time value and whether onboarding was finished, with
 * the onboarding activity as the logging context.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.onboarding.OnboardingActivity;

public final class OnboardingTimeTask implements Runnable {
    public final Context context;
    public final boolean finish;
    public final long time;

    /**
     * Arguments arrive as time, activity, finish flag; the activity is kept only as a Context for
     * logEvent.
     */
    public OnboardingTimeTask(long j10, OnboardingActivity onboardingActivity, boolean z) {
        this.time = j10;
        this.finish = z;
        this.context = onboardingActivity;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("time", Long.valueOf(this.time));
        arrayMap.put("finish", Boolean.valueOf(this.finish));
        EventTracker.logEvent(this.context, "onboardingTime", arrayMap);
    }
}
