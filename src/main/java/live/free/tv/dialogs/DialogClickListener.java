/*
 * A click handler whose behaviour is picked by an integer action code, with three untyped
 * arguments cast per case. Code 0 reads a minute count from a SleepTimerDialog, schedules a
 * wake-up broadcast alarm that many minutes ahead, shows a confirmation toast, runs the given
 * Runnable and cancels the dialog. Any other code treats the arguments as an OnboardingPage, an
 * event label and an EditText: it posts a tracking event, schedules a DialogTask half a second
 * later and hides the keyboard.
 */
package live.free.tv.dialogs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import app.draritra.vlive.ui.dialogs.fragments.DialogTask;

import app.settings.EventTracker;

import java.util.Calendar;

import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The argument order must match the action code. For 0 it is the SleepTimerDialog, a Context
     * and a Runnable; otherwise it is an OnboardingPage, a String and an EditText. A mismatch
     * fails with ClassCastException when the view is clicked.
     */
    public DialogClickListener(Object firstArg, Object paramObject2, Object paramObject3, int i) {
        this.action = i;
        this.firstArg = firstArg;
        this.secondArg = paramObject2;
        this.thirdArg = paramObject3;
    }

    @Override
    public void onClick(View paramView) {
        EditText localEditText;
        int i;
        switch (this.action) {
            case 0:
                SleepTimerDialog localDialog = (SleepTimerDialog) this.firstArg;
                Context localContext = (Context) this.secondArg;
                Runnable runnable = (Runnable) this.thirdArg;
                // Null or empty text shows the warning toast and leaves the dialog open.
                if ((localDialog.mEditText.getText() != null) && (!localDialog.mEditText.getText().toString().equals(""))) {
                    // Text that is not a plain integer makes Integer.valueOf throw
                    // NumberFormatException. With the four-character limit SleepTimerDialog sets,
                    // parsed values stay at most 9999.
                    i = Integer.valueOf(localDialog.mEditText.getText().toString()).intValue();
                    if (i < 1) {
                        TvUtils.showToast(0, localContext.getString(R.string.dialog_sleep_timer_warning));
                    } else {
                        // Caps the delay at 1440 minutes, one day. For example, 3000 becomes 1440
                        // and 45 stays 45.
                        if (i > 1440) {
                            i = 1440;
                        }
                        AlarmManager localAlarmManager = (AlarmManager) localContext.getSystemService(Context.ALARM_SERVICE);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(System.currentTimeMillis());
                        // Calendar is lenient by default, so minutes past 59 roll over into hours
                        // and days. For example, at 10:30 adding 90 sets minute 120, which
                        // resolves to 12:00.
                        c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) + i);
                        Intent localIntent = new Intent("SleepService");
                        localIntent.putExtra("t", 0);
                        // Request code 1 with FLAG_UPDATE_CURRENT yields a matching PendingIntent
                        // each time. AlarmManager.set then replaces any earlier sleep alarm
                        // instead of adding a second one.
                        PendingIntent waitForPendingIntent = PendingIntent.getBroadcast(localContext, 1, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        localAlarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), waitForPendingIntent);
                        TvUtils.showToast(0, String.format(localContext.getString(R.string.dialog_sleep_timer_msg), i));
                        // The Runnable runs before the dialog is cancelled, while the dialog is
                        // still showing.
                        runnable.run();
                        localDialog.cancel();
                    }
                } else TvUtils.showToast(0, localContext.getString(R.string.dialog_sleep_timer_warning));
                return;
            default:
                final OnboardingPage localOnboardingPage1 = (OnboardingPage) this.firstArg;
                String str = (String) this.secondArg;
                localEditText = (EditText) this.thirdArg;
                final Context applicationContext = localOnboardingPage1.context;
                EventTracker.postTabEvent(applicationContext, str, "input", "back");
                // Handler() binds to the calling thread's Looper, here the UI thread running the
                // click. The DialogTask with code 11 therefore runs there 500 ms later.
                new Handler().postDelayed(new DialogTask(localOnboardingPage1, 11), 500L);
                TvUtils.hideKeyboard(applicationContext, localEditText);
        }

    }

}
