/*
 * Toggles the sleep timer from the settings row, reading the timer's state only from the row's
 * text. When the text equals the "off" label, a click opens SleepTimerDialog with a
 * MultiTaskRunnable bound to this listener; any other text cancels the pending alarm broadcast and
 * resets the label to off. showSleepTimerOn switches the label to on, so the next click cancels.
 */
package live.free.tv.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.MultiTaskRunnable;
import live.free.tv.dialogs.SleepTimerDialog;
import live.free.tv_us.R;

import app.settings.EventTracker;

public final class SleepTimerClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public SleepTimerClickListener(SettingsFragment flexScrollPanel) {
        this.fragment = flexScrollPanel;
    }

    /**
     * Static helper that writes the "on" label into the owning fragment's sleep row.
     */
    public static void showSleepTimerOn(SleepTimerClickListener sleepTimerListener) {
        sleepTimerListener.fragment.mSleepTextView.setText
                (sleepTimerListener.fragment.getString(R.string.settings_btn_sleep_timer)
                        + ":  " + sleepTimerListener.fragment.getString(R.string.settings_on));
    }

    @Override
    public void onClick(View v) {
        EventTracker.postPageView(fragment.activity, "sleepTimer");
        final String string =   fragment.mSleepTextView.getText().toString();
        // This must match the exact string set in SettingsFragment.onCreateView, or the listener
        // treats the timer as on.
        if (string.equals(fragment.getString(R.string.settings_btn_sleep_timer) + ":  " + fragment.getString(R.string.settings_off))) {
            MultiTaskRunnable runnable = new MultiTaskRunnable(this, 9);
            (new SleepTimerDialog(fragment.activity, runnable)).show();
        } else {
            final FragmentActivity appCompatActivity = fragment.activity;
            (((AlarmManager) appCompatActivity.getSystemService(Context.ALARM_SERVICE)))
                    .cancel(PendingIntent.getBroadcast(appCompatActivity, 1, new Intent("SleepService"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            fragment.mSleepTextView.setText(fragment.getString(R.string.settings_btn_sleep_timer) + ":  " + fragment.getString(R.string.settings_off));
        }
    }

}
