/*
 * Handles four personal-page actions: 0 shows the email-collection dialog, 1 opens push settings
 * on the host MainPage, 2 opens an external profile link, and any other value shows the
 * API-version dialog. The email dialog takes its title, message, button texts, image and close
 * option from EmsPopupConditions for the "personal" placement. The link branch checks the
 * connectivity flag first and shows a network error dialog when offline.
 */
package app.personal.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DialogHelper;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

import com.safedk.android.utils.Logger;

import live.free.tv.MainPage;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class PersonalInstagramListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0: {
        FragmentActivity activity = fragment.activity;
        DialogHelper.createEditEmailDialog(activity, EmsPopupConditions.getEmailTitle(activity, "personal"),
            EmsPopupConditions.getEmailMessage(activity, "personal"),
            EmsPopupConditions.getEmailPositiveMessage(activity, "personal"),
            EmsPopupConditions.getEmailNegativeMessage(activity, "personal"),
            EmsPopupConditions.getDialogImage(activity, "personal"),
            EmsPopupConditions.isCloseEnabled(activity, "personal"), "personal")
            .show();
        return;
      }
      case 1:
        EventTracker.postPageView(fragment.activity, "pushSettings");
        ((MainPage) fragment.activity).showPushSettings();
        return;
      case 2: {
        EventTracker.postPageView(fragment.activity, "instagramPage");
        RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          Intent intent = new Intent("android.intent.action.VIEW",
              Uri.parse("https://instagram.com/sample_channel"));
          // If no installed app can handle the VIEW intent, startActivity throws, and the catch
          // turns that into a retry toast instead of a crash.
          try {
            safeStartActivity(fragment.activity, intent);
          } catch (Exception e) {
            TvUtils.showToast(0, fragment.activity.getString(R.string.try_again));
          }
        }
        return;
      }
      default:
        DialogHelper.createSelectApiVersionDialog(fragment.activity, fragment).show();
        return;
    }
  }

  public PersonalInstagramListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  /**
   * Logs the call, ignores a null intent, and otherwise starts the activity from the given
   * context. Exceptions from startActivity reach the caller, which is why the click handler wraps
   * the call.
   */
  public static void safeStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

}
