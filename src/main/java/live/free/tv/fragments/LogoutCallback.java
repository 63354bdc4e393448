/*
 * Handles the result of the logout sync that LogoutClickListener starts, and reaches
 * PersonalFragment through that listener's owner field. On success it hides the spinner and
 * rebuilds the email line and login rows from the settings the click already emptied. On failure
 * it shows a toast and writes back the email and login id the listener saved at construction.
 */
package live.free.tv.fragments;

import android.view.View;
import android.widget.Toast;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.core.ApiClient;
import app.settings.Settings2;

public final class LogoutCallback implements ApiClient.ApiListener {

   /**
    * Static, so the callback is passed in explicitly. The two fragment calls reread Settings2, and
    * both values are empty by now.
    */
   public static void handleSuccess(LogoutCallback callback) {
      LogoutClickListener listener = callback.clickListener;
      listener.owner.mLogoutPb.setVisibility(View.GONE);
      PersonalFragment fragment = listener.owner;
      fragment.updateProfileEmail();
      fragment.setupLoginButtons();
   }

   @Override
   public final void onFailure() {
      LogoutClickListener listener = clickListener;
      PersonalFragment fragment = listener.owner;
      // On failure the saved id and email are put back. The logout spinner is hidden on this
      // path.
      fragment.mLogoutPb.setVisibility(View.GONE);
      TvUtils.showToast(Toast.LENGTH_SHORT, fragment.activity.getString(R.string.logout_fail_personal_settings));
      Settings2.setLoginMBId(fragment.activity, listener.loginMbId);
      Settings2.setUserEmail(fragment.activity, listener.userEmail);
   }

   /**
    * Holds the saved email and id for onFailure, and the fragment through owner.
    */
   public final LogoutClickListener clickListener;

   public LogoutCallback(LogoutClickListener listener) {
      this.clickListener = listener;
   }
}
