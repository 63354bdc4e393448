/*
 * Adds a channel to the locally stored reminders list when run, notifies listeners through the
 * EventBus, posts a DialogJob to EventTracker's handler and may offer a rating dialog. Load,
 * append and save work on one JSONArray, so the stored list is replaced as a whole.
 */
package app.settings;

import android.content.Context;

import live.free.tv.MainPage;

import org.json.JSONArray;

import app.core.TvList;
import app.draritra.vlive.ui.dialogs.fragments.DialogJob;
import app.registration.ActivityUtils;
import app.dialogs.RatingDialog;
import org.greenrobot.eventbus.EventBus;
import events.AdapterRefreshEvent;
import events.DataChangedEvent;

public final class AddReminderTask implements Runnable {
    public final Context context;
    public final TvList channel;
    public final String title;

    public AddReminderTask(Context context, String title, TvList channel) {
        this.context = context;
        this.channel = channel;
        this.title = title;
    }

    @Override
    public final void run() {
        Context context = this.context;
        JSONArray reminders = LocalDataStore.loadReminders(context);
        reminders.put(LocalDataStore.removeExcludedKeys(this.channel.json));
        LocalDataStore.saveReminders(context, reminders);
        // Both events are posted only after the save, so a subscriber that reloads reminders from
        // the store finds the new entry.
        EventBus.getDefault().post(new DataChangedEvent());
        EventBus.getDefault().post(new AdapterRefreshEvent());
        EventTracker.getHandler(context).post(new DialogJob(this.channel, this.title, context, 4));
        // All three must hold: the context is a MainPage, no overlay is showing, and
        // shouldShowRating agrees. The dialog goes through runOnUiThread because Android views
        // must be built on the main thread.
        if ((context instanceof MainPage) && !((MainPage) context).isOverlayShowing() && ActivityUtils.shouldShowRating(context)) {
            ((MainPage) context).runOnUiThread(() -> new RatingDialog(context, "reminder").show());
        }
    }
}
