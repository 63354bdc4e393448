/*
 * Toggles a channel's favorite or live-reminder state on tap and reports the result through two
 * callbacks. Callers set data, mode and the callbacks first. apply then syncs a view with the
 * stored state, and onClick flips that state. Flipping posts add or remove tasks to the
 * LocalDataStore worker and, for reminders, also schedules or cancels an alarm; subscribed holds
 * the state last read or chosen.
 */
package app.carousel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.TvList;
import app.dialogs.DialogHelper;
import app.push.PushUtils;
import app.settings.AddReminderTask;
import app.settings.LocalDataStore;
import app.settings.RemoveFavoriteTask;
import app.settings.RemoveReminderTask;

import org.json.JSONObject;

public final class ChannelClickListener implements View.OnClickListener {
    public final Context context;
    public JSONObject data;
    public int mode = -1;   // 0 means favorite, 1 means reminder, -1 means neither
    public Runnable onSuccess;
    public Runnable onFailure;
    public Boolean subscribed = false;
    public String source;

    public ChannelClickListener(Context context) {
        this.context = context;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnFailure(Runnable onFailure) {
        this.onFailure = onFailure;
    }

    /**
     * Sets the source tag passed on to the dialogs and add tasks. It stays null until this is
     * called.
     */
    public void useListSource() {
        source = "list";
    }

    public void apply() {
        if (data == null) {
            return;
        }

        // The id comes from _id, falling back to id when that key exists and to ref otherwise;
        // missing keys give empty strings.
        String id = "";
        if (data != null) {
            id = data.optString("_id");
            if (id.equals("")) {
                id = data.has("id") ? data.optString("id") : data.optString("ref");
            }
        }

        if (mode == -1) {
            return;
        } else if (mode == 0) {
            subscribed = LocalDataStore.isFavorite(context, id);
        } else if (mode == 1) {
            TvList channel = new TvList(data);
            subscribed = LocalDataStore.hasReminder(context, channel);
        }

        // onSuccess runs only when subscribed. In every other case, including subscribed with no
        // onSuccess set, onFailure runs if it is present.
        if (subscribed && onSuccess != null) {
            onSuccess.run();
            return;
        }
        if (onFailure != null) {
            onFailure.run();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing until data and both callbacks are set.
        if (data == null || onSuccess == null || onFailure == null) {
            return;
        }
        TvList channel = new TvList(data);

        if (mode == 0) {
            // subscribed becomes the new state: the reverse of what LocalDataStore currently
            // holds.
            subscribed = !LocalDataStore.isFavorite(context, channel.itemId);
            if (subscribed) {
                PushUtils pu = PushUtils.getInstance();
                // Adding a favorite shows the update-push dialog when the push settings'
                // enableUpdatePushDialog flag is true. Otherwise it goes through
                // LocalDataStore.postChannelDialog.
                if (pu.getSettings(context).optBoolean("enableUpdatePushDialog")) {
                    DialogHelper.createEnableUpdatePushDialog(context, source, channel).show();
                } else {
                    LocalDataStore.postChannelDialog(context, source, channel);
                }
                onSuccess.run();
            } else {
                LocalDataStore.postToWorker(new RemoveFavoriteTask(context, channel));
                onFailure.run();
            }
        } else if (mode == 1) {
            subscribed = !LocalDataStore.hasReminder(context, channel);
            // Returns with no task and no callback for a channel that is not upcoming, while
            // subscribed keeps its flipped value.
            if (!channel.isUpcoming(context)) {
                return;
            }
            long time = channel.getSortKey(context);
            // The request code joins ref and sort time as a string before hashing. For example,
            // ref abc and time 1000 give the hash of abc1000, so a different ref or time normally
            // gives a different code.
            int channelHashCode = (channel.ref + time).hashCode();
            if (subscribed) {
                // schedule
                PushUtils pu = PushUtils.getInstance();
                pu.scheduleLiveReminder(context, channelHashCode, time);
                LocalDataStore.postToWorker(new AddReminderTask(context, source, channel));
                onSuccess.run();
            } else {
                // cancel
                PushUtils.getInstance();
                // Cancelling rebuilds a broadcast PendingIntent with this action, package and
                // request code. AlarmManager.cancel matches an alarm only when those agree with
                // how it was scheduled, and extras are not part of that match.
                Intent intent = new Intent("tv.local.notification.LIVE_REMINDER");
                intent.putExtra("channelHashCode", channelHashCode);
                intent.setPackage(context.getPackageName());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, channelHashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);

                LocalDataStore.postToWorker(new RemoveReminderTask(context, channel));
                onFailure.run();
            }
        }
    }
}
