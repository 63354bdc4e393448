/*
 * Handles two personal-page actions: 0 posts a page view and opens the push center on the host
 * MainPage, and any other value shows the nickname editor dialog. The push-center cast requires
 * the fragment's activity to be a MainPage, otherwise it throws ClassCastException.
 */
package app.personal.listeners;

import android.view.View;

import app.dialogs.NicknameEditDialog;
import app.settings.EventTracker;

import live.free.tv.MainPage;
import live.free.tv.fragments.PersonalFragment;

public final class PersonalPushListener implements View.OnClickListener {

  public final int action;

  public final PersonalFragment fragment;

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        EventTracker.postPageView(fragment.activity, "pushCenter");
        ((MainPage) fragment.activity).showPushCenter();
        return;
      default: {
        int defaultIndex = PersonalFragment.defaultIndex;
        new NicknameEditDialog(fragment.activity).show();
        return;
      }
    }
  }

  public PersonalPushListener(final PersonalFragment fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

}
