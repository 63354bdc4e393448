/*
 * Dispatches personal-page clicks by action: 0 forwards the tap to the email field, 1 opens an
 * external profile link after the connectivity check, 2 shows the user-mode dialog, 3 opens the
 * theme store on the host MainPage, and any other value shows the referral-code dialog. The link
 * branch wraps safeStartActivity in a try/catch, so a failed launch becomes a retry toast.
 */
package app.personal.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DialogHelper;
import app.settings.EventTracker;

import com.safedk.android.utils.Logger;

import live.free.tv.MainPage;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaEnterReferralDialog;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class PersonalMenuListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        // performClick runs whatever click listener the email field has, so this entry behaves
        // exactly like tapping the field itself.
        fragment.emailEditText.performClick();
        return;
      case 1: {
        EventTracker.postPageView(fragment.activity, "twitterPage");
        RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          Intent intent = new Intent("android.intent.action.VIEW",
              Uri.parse("https://twitter.com/sample_channel"));
          try {
            safeStartActivity(fragment.activity, intent);
          } catch (Exception e) {
            TvUtils.showToast(0, fragment.activity.getString(R.string.try_again));
          }
        }
        return;
      }
      case 2:
        DialogHelper.createSelectUserModeDialog(fragment.activity, fragment).show();
        return;
      case 3:
        EventTracker.postPageView(fragment.activity, "selectTheme");
        ((MainPage) fragment.activity).showThemeStore();
        return;
      default: {
        int defaultIndex = PersonalFragment.defaultIndex;
        // The dialog is shown first, and then the click is logged under the event name with button
        // set to enterReferralCode.
        new FenneTiaEnterReferralDialog(fragment.activity).show();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("button", "enterReferralCode");
        EventTracker.logEvent(fragment.activity, "fboxJp2042ButtonClick", params);
        return;
      }
    }
  }

  public PersonalMenuListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  /**
   * Logs the call, skips a null intent and starts the activity. Launch exceptions propagate to the
   * catch in onClick.
   */
  public static void safeStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

}
