/*
 * Normalises a reminders array, then schedules a live reminder through PushUtils or cancels the
 * pending alarm for each entry. Finally it saves the normalised array and notifies EventBus
 * listeners. Each entry's request code is the hash of its identity key.
 */
package app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.TvList;
import org.greenrobot.eventbus.EventBus;
import events.AdapterRefreshEvent;
import events.DataChangedEvent;
import app.push.PushUtils;

public final class RescheduleRemindersTask implements Runnable {
    public final JSONArray reminders;
    public final Context context;

    public RescheduleRemindersTask(JSONArray reminders, Context context) {
        this.reminders = reminders;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            JSONArray mergeCardItems = LocalDataStore.normalizeItems("reminders", this.reminders);
            for (int i = 0; i < mergeCardItems.length(); i++) {
                TvList tvList = new TvList(mergeCardItems.getJSONObject(i));
                boolean isLive = tvList.isLiveNow();
                long sortKey = tvList.getSortKey(this.context);
                // Live-now entries hash ref alone and others hash ref plus the sort key, the same
                // key RemoveReminderTask compares, so one show at two times gets two codes.
                int hashCode = isLive ? tvList.ref.hashCode() : (tvList.ref + sortKey).hashCode();
                if (isLive && !tvList.isInvalid()) {
                    PushUtils.getInstance().getClass();
                    PushUtils.scheduleLiveReminder(this.context, hashCode, Long.valueOf(sortKey));
                } else {
                    PushUtils.getInstance().getClass();
                    Intent intent = new Intent("tv.local.notification.LIVE_REMINDER");
                    intent.putExtra("channelHashCode", hashCode);
                    intent.setPackage(this.context.getPackageName());
                    // AlarmManager.cancel removes an alarm set with an equal PendingIntent,
                    // matched on action, package and this request code but not on the extra.
                    PendingIntent broadcast = PendingIntent.getBroadcast(this.context, hashCode, intent, 201326592);
                    ((AlarmManager) this.context.getSystemService("alarm")).cancel(broadcast);
                }
            }
            LocalDataStore.saveReminders(this.context, mergeCardItems);
            EventBus.getDefault().post(new DataChangedEvent());
            EventBus.getDefault().post(new AdapterRefreshEvent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
