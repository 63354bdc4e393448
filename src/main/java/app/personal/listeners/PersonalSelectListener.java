/*
 * Handles four personal-page actions: 0 opens the country picker, 1 shares the app, 2 opens the
 * group dialog, and any other value follows a deep link into the reward-campaign page, marked as
 * coming from the personal page. Here safeStartActivity starts from the Fragment rather than from
 * a Context.
 */
package app.personal.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.SchemeHandler;
import app.dialogs.DialogHelper;
import app.settings.EventTracker;

import com.safedk.android.utils.Logger;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv_us.R;

public final class PersonalSelectListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        EventTracker.postPageView(fragment.activity, "selectCountry");
        // The dialog receives the option labels and the country codes as separate lists, together
        // with the fragment.
        DialogHelper.createSelectCountryDialog(fragment.activity, fragment.countryOptions, fragment.countryCodes, fragment)
            .show();
        return;
      case 1: {
        EventTracker.postPageView(fragment.activity, "share");
        fragment.getString(R.string.share_msg);
        // The share text is the localized message, then a newline, then the store link.
        // Intent.createChooser wraps the SEND intent so the user picks a target app under the
        // share title.
        String message = fragment.getString(R.string.share_app_message) + "\nhttps://static.portal.example/store_app_us.html";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", message);
        intent.setType("text/plain");
        safeStartActivity(fragment,
            Intent.createChooser(intent, fragment.getString(R.string.share_title)));
        return;
      }
      case 2:
        DialogHelper.createSelectGroupDialog(fragment.activity, fragment).show();
        return;
      default:
        SchemeHandler.handleUri(fragment.activity,
            Uri.parse("mbfreetv://navigate?type=page&page=rewardCampaign&from=personal"));
        return;
    }
  }

  public PersonalSelectListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  /**
   * Logs the call, ignores a null intent, and starts the activity through the fragment, which must
   * be attached to its host activity.
   */
  public static void safeStartActivity(Fragment fragment, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    fragment.startActivity(intent);
  }

}
