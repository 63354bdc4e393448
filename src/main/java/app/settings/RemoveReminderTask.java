/*
 * Rebuilds the stored reminders list without the given channel, saves it and notifies EventBus
 * listeners. When a channel was given, it also posts a RoomRunnable to EventTracker's handler.
 * Entries are matched by an identity key rather than by object equality.
 */
package app.settings;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.TvList;
import app.draritra.vlive.ui.live.RoomRunnable;
import org.greenrobot.eventbus.EventBus;
import events.AdapterRefreshEvent;
import events.DataChangedEvent;

public final class RemoveReminderTask implements Runnable {
    public final Context context;
    public final TvList channel;

    public RemoveReminderTask(Context context, TvList channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public final void run() {
        Context context = this.context;
        JSONArray reminders = LocalDataStore.loadReminders(context);
        JSONArray kept = new JSONArray();
        int i = 0;
        while (true) {
            int length = reminders.length();
            TvList tvList = this.channel;
            if (i >= length) {
                LocalDataStore.saveReminders(context, kept);
                EventBus.getDefault().post(new DataChangedEvent());
                EventBus.getDefault().post(new AdapterRefreshEvent());
                if (tvList != null) {
                    EventTracker.getHandler(context).post(new RoomRunnable(10, tvList, context));
                    return;
                }
                return;
            }
            // optJSONObject returns null for entries that are not objects; these are skipped and
            // so left out of the saved list.
            JSONObject entry = reminders.optJSONObject(i);
            if (entry != null) {
                // Each stored entry is wrapped in a TvList so its key is computed the same way as
                // the target's.
                TvList entryChannel = new TvList(entry);
                // The key is ref alone for a live-now channel and ref followed by getSortKey
                // otherwise; for example, ref abc with sort key 42 gives abc42. Entries with a
                // different key are kept, so every entry matching the target is dropped.
                if (!(entryChannel.isLiveNow() ? entryChannel.ref : entryChannel.ref + entryChannel.getSortKey(context)).equals(tvList.isLiveNow() ? tvList.ref : tvList.ref + tvList.getSortKey(context))) {
                    kept.put(entry);
                }
            }
            i++;
        }
    }
}
