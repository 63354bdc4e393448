package app.personal.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DialogHelper;
import app.settings.EventTracker;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class PersonalCopyrightListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 1:
        EventTracker.postPageView(fragment.activity, "changeInlinePlayMode");
        DialogHelper.createSelectAutoplayModeDialog(fragment.activity, fragment.autoplayOptions, fragment).show();
        return;
      default: {
        EventTracker.postPageView(fragment.activity, "copyright");
        RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
        // The flag is read at click time, so a connection lost after the page was built still
        // leads to the error dialog.
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          DialogHelper.createWebViewDialog(fragment.activity, fragment.getString(R.string.settings_btn_copyright),
              "https://static.vendor.example/inAppWeb/tv.copyright.info.android.en.html", "copyright")
              .show();
        }
        return;
      }
    }
  }

  public PersonalCopyrightListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

}
