/*
 * Runs on the UI thread after PushFetchCallback has picked an unseen recommended video. It sets an
 * RTC wakeup alarm at triggerTime that fires the PendingIntent PushUtils.getRelatedVideoIntent
 * builds from the push JSON, then schedules the next reminder.
 */
package app.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import org.json.JSONObject;

public final class AlarmScheduleTask implements Runnable {
    public final PushFetchCallback owner;
    public final Context context;
    public final JSONObject pushJson;
    public final long triggerTime;

    public AlarmScheduleTask(PushFetchCallback owner, Context context,
                             JSONObject pushJson, long triggerTime) {
        this.owner = owner;
        this.context = context;
        this.pushJson = pushJson;
        this.triggerTime = triggerTime;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        PendingIntent pi = PushUtils.getRelatedVideoIntent(ctx, this.pushJson);
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, this.triggerTime, pi);
        // 172800000 ms equals 48 hours, counted from now rather than from triggerTime, which the
        // callback placed 24 hours ahead.
        long nextTime = System.currentTimeMillis() + 172800000L;
        PushUtils.scheduleReminder(nextTime, ctx);
    }
}
