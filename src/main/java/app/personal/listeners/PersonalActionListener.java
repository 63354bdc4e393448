/*
 * Handles clicks on the personal page; the action code fixed in the constructor picks what to
 * open. Code 0 opens the comment history for the unique id and 1 opens the theme picker or theme
 * store. Code 2 opens the terms-of-use web dialog and 3 the nickname editor, while any other code
 * opens the FenneTia page. Cases 0 and 1 and the default cast the fragment's activity to MainPage,
 * so any other activity type would throw ClassCastException there.
 */
package app.personal.listeners;

import android.view.View;

import app.dialogs.DialogHelper;
import app.dialogs.NicknameEditDialog;

import app.settings.EventTracker;
import app.settings.Settings2;

import live.free.tv.MainPage;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv_us.R;

public final class PersonalActionListener implements View.OnClickListener {

    public final PersonalFragment fragment;

    public PersonalActionListener(PersonalFragment fragment, int i) {

        this.fragment = fragment;
        this.action = i;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
        ((MainPage) fragment.activity).openCommentHistory(Settings2.getUniqueUuid(fragment.activity));


                break;
            case 1:
        EventTracker.postPageView(fragment.activity, "selectTheme");
        // The plain theme dialog is used only while the virtual currency settings have "enable"
        // false; otherwise themes come from the store.
        if (!Settings2.getVirtualCurrencySettings(fragment.activity).optBoolean("enable")) {
          DialogHelper.createSelectThemeDialog(fragment.activity, fragment.themeOptions, fragment).show();
        } else {
          ((MainPage) fragment.activity).showThemeStore();
        }


                break;
            case 2:
        EventTracker.postPageView(fragment.activity, "termsOfUse");
        // The terms page needs a connection, so when offline a network error dialog is shown in
        // its place.
        if (!ConnectionChangeReceiver.isConnected) {
          DialogHelper.createNetworkErrorDialog(fragment.activity).show();
        } else {
          DialogHelper.createWebViewDialog(fragment.activity,
              fragment.getString(R.string.settings_btn_terms_of_use),
              "https://static.streamapp.example/policy/service_end-user_license_agreement.html", "termsOfUse").show();
        }


                break;
            case 3:
        new NicknameEditDialog(fragment.activity).show();


                break;
            default:
        ((MainPage) fragment.activity).openFenneTia("personal", true);


                break;
        }
    }
}
