/*
 * Handles five personal-page actions: 0 builds a profile-background picker, 1 opens the zip-code
 * dialog, 2 opens an external creator page, 3 opens the change-on-day dialog, and any other value
 * starts the iaa flow. The picker is assembled by hand: a list dialog view, a BaseAlertDialog
 * holding it, an adapter marking the saved choice, and listeners for item taps and the button.
 * Only after all of these are set up is it shown.
 */
package app.personal.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SingleChoiceAdapter;

import app.dialogs.BaseAlertDialog;
import app.dialogs.DismissClickListener;
import app.dialogs.DialogHelper;
import app.dialogs.ProfileBackgroundListener;
import app.settings.Settings2;
import app.settings.EventTracker;
import app.settings.SettingsStore;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class PersonalProfileListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0: {
        FragmentActivity activity = fragment.activity;
        ArrayList backgrounds = fragment.backgroundOptions;
        View dialogView = DialogHelper.createListDialogView(activity,
            activity.getString(R.string.dialog_select_profile_background),
            activity.getString(R.string.dialog_button_cancel));
        BaseAlertDialog dialog = new BaseAlertDialog(activity, "selectBackground");
        dialog.setupContentView(dialogView);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        HashMap<String, Double> doubleValues = Settings2.values;
        // The saved background index defaults to 0 when nothing is stored, so the first option is
        // marked.
        int selectedIndex = SettingsStore.getInt(0, activity, "userProfileBackground");
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(activity, backgrounds, selectedIndex);
        ListView listView = (ListView) dialogView.findViewById(R.id.dialog_lv);
        listView.setAdapter(adapter);
        // Picking an item is handled by ProfileBackgroundListener, which receives the same list
        // and the dialog. The positive text view is wired only to DismissClickListener.
        listView.setOnItemClickListener(new ProfileBackgroundListener(activity, fragment, backgrounds, dialog));
        ((TextView) dialogView.findViewById(R.id.dialog_positive_tv))
            .setOnClickListener(new DismissClickListener(dialog, 1));
        dialog.show();
        return;
      }
      case 1:
        EventTracker.postPageView(fragment.activity, "changeLocation");
        DialogHelper.createEditZipCodeDialog(fragment.activity).show();
        return;
      case 2: {
        EventTracker.postPageView(fragment.activity, "creatorPage");
        RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          Uri uri = Uri.parse("http://creators-tw.vendor.example");
          Intent intent = new Intent("android.intent.action.VIEW", uri);
          // A launch failure, such as no app accepting the VIEW intent, is caught and shown as a
          // retry toast.
          try {
            safeStartActivity(fragment.activity, intent);
          } catch (Exception e) {
            TvUtils.showToast(0, fragment.activity.getString(R.string.try_again));
          }
        }
        return;
      }
      case 3:
        DialogHelper.createChangeOnDayDialog(fragment.activity, fragment).show();
        return;
      default:
        // The page view and the force-update event are both posted before the iaa dialog is set
        // up.
        EventTracker.postPageView(fragment.activity, "iaa");
        EventTracker.postForceUpdate(fragment.activity, "iaa");
        TvUtils.initIaaDialog(fragment.activity);
        return;
    }
  }

  public PersonalProfileListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  /**
   * Logs the call, ignores a null intent and starts the activity from the context. Exceptions
   * propagate to the catch in onClick.
   */
  public static void safeStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

}
