/*
 * Logs the user out when the logout row is tapped. It shows the fragment's spinner, blanks the
 * stored email, login id, last-page values and app token, then starts a progress sync and a launch
 * sync. The launch sync reports to a LogoutCallback built on this listener. The email and id given
 * at construction are the values that callback restores if the sync fails.
 */
package live.free.tv.fragments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import oblanex.AppUtils;
import app.core.ApiClient;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class LogoutClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      PersonalFragment fragment = owner;
      fragment.mLogoutPb.setVisibility(View.VISIBLE);
      EventTracker.postPageView(fragment.activity, "logout");
      // These settings are emptied and saved before either sync call starts, so both calls begin
      // with the local state already logged out.
      Settings2.setUserEmail(fragment.activity, "");
      Settings2.setLoginMBId(fragment.activity, "");
      SettingsStore.saveSettings(fragment.activity, true);
      final FragmentActivity fragment2 = fragment.activity;
      SettingsStore.putString(fragment2, "inAppBlockLastPage", "");
      SettingsStore.saveSettings(fragment2, true);
      Settings2.setLoginLastPage(fragment.activity, "");
      AppUtils.appToken = "";
      ApiClient.syncUserVideoProgresses(fragment.activity, false);
      ApiClient.launchSync(fragment.activity, false, new LogoutCallback(this));
   }

   public final PersonalFragment owner;
   public final String userEmail;
   public final String loginMbId;

   /**
    * str is the email and str2 the login id, as setupLoginButtons read them when it made this
    * listener.
    */
   public LogoutClickListener(PersonalFragment personalFragment, String str, String str2) {
      this.owner = personalFragment;
      this.userEmail = str;
      this.loginMbId = str2;
   }
}
