/*
 * Routes clicks from several personal-page entries by action: 0 opens the feedback web dialog, 1
 * starts image picking, 2 opens the FAQ web dialog, 3 opens the app-version dialog, and any other
 * value opens the rating dialog. Most branches post a page-view event before opening their dialog.
 * The FAQ branch also checks the connectivity flag and falls back to a network error dialog.
 */
package app.personal.listeners;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DialogHelper;
import app.dialogs.RatingDialog;
import app.settings.EventTracker;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;

public final class PersonalFeedbackListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        EventTracker.postPageView(fragment.activity, "feedback");
        DialogHelper.createFeedbackWebViewDialog(fragment.activity).show();
        return;
      case 1:
        // From API 23 storage access is granted at run time, so the permission is checked first. A
        // result other than PERMISSION_GRANTED (0) only sends the permission request, and this
        // click does not open the picker. Older versions receive the permission at install and
        // open the picker straight away.
        if (Build.VERSION.SDK_INT >= 23) {
          if (ContextCompat.checkSelfPermission(fragment.activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(fragment.activity,
                new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 1000);
          } else {
            fragment.openImagePicker();
          }
        } else {
          int defaultIndex = PersonalFragment.defaultIndex;
          fragment.openImagePicker();
        }
        return;
      case 2: {
        EventTracker.postPageView(fragment.activity, "faq");
        RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          DialogHelper.createFaqWebViewDialog(fragment.activity).show();
        }
        return;
      }
      case 3:
        DialogHelper.createChangeAppVersionDialog(fragment.activity, fragment).show();
        return;
      default:
        EventTracker.postPageView(fragment.activity, "review");
        new RatingDialog(fragment.activity, "myTV").show();
        return;
    }
  }

  public PersonalFeedbackListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

}
