/*
 * One click listener for three actions, picked by mode. Mode 0 accepts a five-character zip code,
 * saves it, marks zip entry finished, logs it and runs an optional callback before closing the
 * dialog. Mode 1 blocks a channel: it tags the message as coming from the user, posts a DialogWork
 * to the tracker handler, queues a BlacklistAddTask and shows a toast. Any other mode toggles a
 * live reminder: the pressed flag in the button's tag decides whether an alarm is scheduled and
 * stored, or cancelled and removed, and the matching callback then runs.
 */
package app.dialogs;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TvList;
import app.push.PushUtils;
import app.settings.AddReminderTask;
import app.settings.BlacklistAddTask;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.LocalDataStore;
import app.settings.RemoveReminderTask;
import app.settings.Settings2;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.draritra.vlive.ui.dialogs.fragments.DialogWork;

public final class MultiActionClickListener3 implements View.OnClickListener {

    public final String channelName;
    public final Context context;
    /**
     * Mode 0: an optional Runnable to run after saving; mode 1: the JSON handed to DialogWork;
     * reminder mode: the Runnable run when switching on.
     */
    public final Object callback;
    public final Object inputObject;
    /**
     * Modes 0 and 1: the dialog to cancel; reminder mode: the Runnable run when switching off.
     */
    public final Object dialog;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0: { // set zip code
                EditText editText = (EditText) this.inputObject;
                Runnable runnable = (Runnable) callback;
                Dialog d = (BaseAlertDialog) dialog;

                // Only the length is checked, so "12345" and any other five characters pass; a
                // different length leaves the dialog open and shows no message.
                if (editText.getText().length() == 5) {
                    Settings2.setUserZipCode(context, editText.getText().toString());
                    GuidePrefs.putBoolean(context, "isEnterZipCodeFinished", true);

                    EventTracker.postLoginEvent(context, "submit", editText.getText().toString(), channelName);

                    // The callback is optional and runs before the dialog is cancelled.
                    if (runnable != null) {
                        runnable.run();
                    }
                    d.cancel();
                }
                break;
            }

            case 1:{
                BaseAlertDialog dialog =  (BaseAlertDialog) this.dialog;
                JSONObject messageObject =  (JSONObject) this.inputObject;
                JSONObject jsonObject =  (JSONObject) this.callback;

                // The dialog closes first, and the blocking steps still run if adding "type"
                // fails, because the exception is only printed.
                dialog.cancel();

                try {
                    messageObject.put("type", "user");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 建立黑名單
                Handler handler = EventTracker.getHandler(context);
                DialogWork todoTask = new DialogWork(jsonObject, messageObject, context, 3);
                handler.post(todoTask);
                // The blacklist write goes to LocalDataStore's worker and DialogWork to the
                // tracker handler; the toast appears without waiting for either.
                LocalDataStore.postToWorker(new BlacklistAddTask(context, channelName));
                // 提示已封鎖
                Toast.makeText(context, context.getString(R.string.blacklist_added), Toast.LENGTH_SHORT).show();
                break;
            }

            default:{
                TvList list = (TvList) this.inputObject;
                Runnable addToCalendarTask = (Runnable) callback;
                Runnable removeFromCalendarTask = (Runnable)this.dialog;
                RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
                long startAt = list.getSortKey(context);
                // The key is the hash of the list's ref joined with its sort key, e.g. ref "abc"
                // and startAt 500 give "abc500".hashCode(). The same value goes to
                // scheduleLiveReminder and serves as request code and extra in the cancel below.
                final int hashCode = (list.ref + startAt).hashCode();

                // toggle the pressed state of the button
                boolean isReminderClicked = !(boolean) v.getTag(R.id.view_tag_pressed);
                v.setTag(R.id.view_tag_pressed, isReminderClicked);

                if(isReminderClicked) {
                    // activate reminder
                    PushUtils.getInstance().scheduleLiveReminder(context, hashCode, startAt);
                    LocalDataStore.postToWorker(new AddReminderTask(context, channelName, list));
                    // switch on
                    addToCalendarTask.run();
                }else{
                    // cancel reminder
                    PushUtils.getInstance();
                    // Rebuilding an intent with the same action, package and request code lets
                    // PendingIntent.getBroadcast return a matching PendingIntent for
                    // AlarmManager.cancel.
                    Intent intent = new Intent("tv.local.notification.LIVE_REMINDER");
                    intent.putExtra("channelHashCode", hashCode);
                    intent.setPackage(context.getPackageName());
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, hashCode, intent, 201326592);
                    ((AlarmManager) context.getSystemService("alarm")).cancel(broadcast);
                    // 刪除
                    LocalDataStore.postToWorker(new RemoveReminderTask(context, list));
                    // switch off
                    removeFromCalendarTask.run();

                }
                break;
            }
        }

    }

    /**
     * General constructor: mode 0 passes the zip EditText, the optional Runnable and the dialog,
     * and reminder mode passes the TvList and both Runnables.
     */
    public MultiActionClickListener3(Object inputObject, Context context, String channelName, Runnable addToCalendarTask, Object removeFromCalendarTask, int mode) {
        this.mode = mode;
        this.inputObject = inputObject;
        this.context = context;
        this.channelName = channelName;
        this.callback = addToCalendarTask;
        this.dialog = removeFromCalendarTask;
    }

    /**
     * Fixes mode 1 for blocking channelName.
     */
    public MultiActionClickListener3(BaseAlertDialog dialog, JSONObject messageObject, Context context, JSONObject jsonObject, String channelName) {
        this.mode = 1;
        this.dialog = dialog;
        this.inputObject = messageObject;
        this.context = context;
        this.callback = jsonObject;
        this.channelName = channelName;
    }

}
