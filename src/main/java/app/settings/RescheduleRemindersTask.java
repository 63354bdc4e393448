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

/**
 * Merges incoming reminders with the stored ones, then schedules or cancels an alarm for each
 * before saving the result.
 */
public final class RescheduleRemindersTask implements Runnable {
    public final JSONArray reminders;
    public final Context context;

    public RescheduleRemindersTask(JSONArray jSONArray, Context context) {
        this.reminders = jSONArray;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            JSONArray mergeCardItems = LocalDataStore.normalizeItems("reminders", this.reminders);
            for (int i10 = 0; i10 < mergeCardItems.length(); i10++) {
                Context context = this.context;
                TvList tvList = new TvList(mergeCardItems.getJSONObject(i10));
                boolean z = tvList.isLiveNow();
                long s4 = tvList.getSortKey(context);
                // The alarm id follows the same identity rule used for removal: key alone for live
                // entries, key plus start time for others.
                int hashCode = z ? tvList.ref.hashCode() : (tvList.ref + s4).hashCode();
                // Only live entries that have not ended get an alarm; every other entry has its
                // pending alarm cancelled.
                if (z && !tvList.isInvalid()) {
                    PushUtils.getInstance().getClass();
                    PushUtils.scheduleLiveReminder(context, hashCode, Long.valueOf(s4));
                } else {
                    PushUtils.getInstance().getClass();
                    // The action, extra and package must match the scheduled intent for cancel to
                    // find the same PendingIntent.
                    Intent intent = new Intent("tv.local.notification.LIVE_REMINDER");
                    intent.putExtra("channelHashCode", hashCode);
                    intent.setPackage(context.getPackageName());
                    // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT.
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, hashCode, intent, 201326592);
                    ((AlarmManager) context.getSystemService("alarm")).cancel(broadcast);
                }
            }
            // If any entry fails to parse, nothing is saved and no events are posted.
            LocalDataStore.saveReminders(this.context, mergeCardItems);
            EventBus.getDefault().post(new DataChangedEvent());
            EventBus.getDefault().post(new AdapterRefreshEvent());
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
    }
}
