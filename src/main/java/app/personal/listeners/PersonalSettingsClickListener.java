/*
 * Handles clicks on personal-page settings; the action code fixed in the constructor chooses the
 * effect. Code 0 logs a referral button event and opens the referral code dialog, and 1 opens or
 * cancels the sleep timer. Code 2 shows the privacy policy web dialog when connected, and any
 * other code opens the reward coffee dialog and logs the click.
 */
package app.personal.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import app.draritra.vlive.onboarding.MultiTaskRunnable;
import app.dialogs.DialogHelper;
import app.settings.EventTracker;

import live.free.tv.dialogs.SleepTimerDialog;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaRewardCoffeeDialog;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.points.dialogs.EnterReferralCodeDialog;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv_us.R;

public final class PersonalSettingsClickListener implements View.OnClickListener {

    public final PersonalFragment fragment;

    public PersonalSettingsClickListener(PersonalFragment fragment, int i) {

        this.fragment = fragment;
        this.action = i;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
        // The event parameters record which button fired and from which screen.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("button", "enterReferralCode");
        params.put("from", "personal");
        EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", params);
        EnterReferralCodeDialog dialog = new EnterReferralCodeDialog(fragment.activity, false);
        dialog.show();


                break;
            }
            case 1: {
        EventTracker.postPageView(fragment.activity, "sleepTimer");
        // The timer state is read back from the label. Only the exact text made of the sleep timer
        // string, a colon, two spaces and the off string counts as off and opens the picker. Any
        // other text counts as a running timer, so this format must match the reset at the end of
        // this branch.
        if (fragment.sleepText.getText().toString().equals(fragment.getString(R.string.settings_btn_sleep_timer) + ":  " + fragment.getString(R.string.settings_off))) {
          MultiTaskRunnable tr8 = new MultiTaskRunnable(fragment, 8);
          SleepTimerDialog dialog = new SleepTimerDialog(fragment.activity, tr8);
          dialog.show();
        } else {
          AlarmManager alarmManager = (AlarmManager) fragment.activity.getSystemService(Context.ALARM_SERVICE);
          Intent sleepIntent = new Intent("SleepService");
          // AlarmManager.cancel only removes alarms whose PendingIntent equals this one: request
          // code 1 and an Intent with action "SleepService". Both must match the values used when
          // the alarm was set.
          PendingIntent sleeppendingIntent = PendingIntent.getBroadcast(fragment.activity, 1, sleepIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
          alarmManager.cancel(sleeppendingIntent);
          // Writing the off text back makes the next click open the picker again.
          fragment.sleepText.setText(fragment.getString(R.string.settings_btn_sleep_timer) + ":  " + fragment.getString(R.string.settings_off));
        }


                break;
            }
            case 2: {
        EventTracker.postPageView(fragment.activity, "privacyPolicy");
        // The privacy page needs a connection, so when offline a network error dialog is shown
        // instead.
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          DialogHelper.createWebViewDialog(fragment.activity,
              fragment.getString(R.string.settings_btn_privacy_policy),
              "https://static.streamapp.example/policy/privacy.html", "privacyPolicy").show();
        }


                break;
            }
            default: {
        // The dialog is held in a one-element array and shown before the click event is logged.
        FenneTiaRewardCoffeeDialog[] dialog = new FenneTiaRewardCoffeeDialog[1];
        dialog[0] = new FenneTiaRewardCoffeeDialog(fragment.activity);
        dialog[0].show();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("button", "redeemCoffee");
        EventTracker.postFragmentEvent(fragment.activity, "fboxJp2042ButtonClick", params);


                break;
            }
        }
    }
}
