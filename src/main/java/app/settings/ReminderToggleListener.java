/*
 * A toggle click listener for a program reminder. The pressed state is a Boolean tag on the view.
 * Pressing schedules an alarm at the given time, queues a ListAddTask and runs onSet. It then
 * shows either a favorite dialog, for a known program, or a one-time snackbar. Unpressing cancels
 * the alarm and queues a ListRemoveTask before running onCancel.
 */
package app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import live.free.tv_us.R;

import org.json.JSONObject;

import app.core.TvList;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogCancelClickListener3;
import app.dialogs.DialogClickListener;
import app.home.SnackbarHelper;
import app.push.PushUtils;

public final class ReminderToggleListener implements View.OnClickListener {
    public final Context context;

    public final JSONObject program;

    public final int requestCode;

    public final Runnable onCancel;

    public final Runnable onSet;

    public final Long time;

    public final String tag;

    public ReminderToggleListener(Context context, int requestCode, String tag, Long time, JSONObject program, Runnable onSet, Runnable onCancel) {
        this.context = context;
        this.requestCode = requestCode;
        this.tag = tag;
        this.time = time;
        this.program = program;
        this.onSet = onSet;
        this.onCancel = onCancel;
    }

    @Override
    public final void onClick(View view) {
        // The view must already carry a Boolean under view_tag_pressed. The click stores and acts
        // on the opposite value.
        boolean pressed = ((Boolean) view.getTag(R.id.view_tag_pressed)).booleanValue() ^ true;
        view.setTag(R.id.view_tag_pressed, Boolean.valueOf(pressed));
        Context context = this.context;
        int requestCode = this.requestCode;
        String tag = this.tag;
        JSONObject program = this.program;
        if (pressed) {
            PushUtils pushUtils = PushUtils.getInstance();
            pushUtils.getClass();
            // The PendingIntent is built from requestCode and tag. The cancel path below builds it
            // the same way, so the two must match for cancel to find this alarm.
            PendingIntent programReminderIntent = PushUtils.getProgramReminderIntent(requestCode, context, tag);
            ((AlarmManager) context.getSystemService("alarm")).set(0, this.time.longValue(), programReminderIntent);
            LocalDataStore.postToWorker(new ListAddTask(context, requestCode, program));
            this.onSet.run();
            // With program JSON available, the user is asked through a dialog. The positive button
            // gets the program as a TvList, the negative one only closes the dialog, and the
            // snackbar path is skipped.
            if (program != null) {
                TvList tvList = new TvList(program);
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_program_list_reminder_favorite, (ViewGroup) null);
                BaseAlertDialog baseAlertDialog = new BaseAlertDialog(context, "programListAnnouncement");
                baseAlertDialog.setupContentView(inflate);
                TextView positiveView = (TextView) inflate.findViewById(R.id.dialog_positive_tv);
                TextView negativeView = (TextView) inflate.findViewById(R.id.dialog_negative_tv);
                positiveView.setOnClickListener(new DialogClickListener(context, tvList, baseAlertDialog));
                negativeView.setOnClickListener(new DialogCancelClickListener3(baseAlertDialog, 1));
                baseAlertDialog.show();
                return;
            }
            // Without a program, the snackbar is shown only while the stored flag is false
            // (BadgeFlags.defaultFlagI when unset). Setting the flag to true afterwards means it
            // appears at most once.
            if (!Boolean.valueOf(GuidePrefs.getBoolean(context, "isProgramListSnackBarShown", BadgeFlags.defaultFlagI.booleanValue())).booleanValue()) {
                SnackbarHelper.getInstance().getClass();
                SnackbarHelper.showActionSnackbar(context, 4, context.getString(R.string.jp_program_list_snack_bar_message), R.color.freetv_blue);
                GuidePrefs.putBoolean(context, "isProgramListSnackBarShown", true);
                return;
            }
            return;
        }
        PushUtils cancelPushUtils = PushUtils.getInstance();
        cancelPushUtils.getClass();
        // Cancelling matches on requestCode and tag through the rebuilt PendingIntent, and the
        // list entry is removed on the worker.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent cancelIntent = PushUtils.getProgramReminderIntent(requestCode, context, tag);
        alarmManager.cancel(cancelIntent);
        LocalDataStore.postToWorker(new ListRemoveTask(context, requestCode, program));
        this.onCancel.run();
    }
}
