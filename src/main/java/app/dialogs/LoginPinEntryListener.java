/*
 * Runs when the PIN view reports entered data. It picks a token: the static AppUtils.appId, or the
 * stored emailVerifyToken when that is empty. It fills AppUtils.appName from the stored
 * tempUserEmail when that is empty, sends the entered value with the token to
 * AccountManager2.verifyCode, and logs a fill reaction for the verification dialog.
 */
package app.dialogs;

import android.util.ArrayMap;

import com.goodiebag.pinview.Pinview;

import oblanex.AppUtils;
import app.account.AccountManager2;
import app.settings.EventTracker;
import app.settings.SettingsStore;
import live.free.tv.dialogs.LoginVerificationDialog;

public final class LoginPinEntryListener implements Pinview.PinViewEventListener {
   public final LoginVerificationDialog dialog;

   public LoginPinEntryListener(LoginVerificationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onDataEntered(Pinview pinview, boolean fromUser) {
      String token = AppUtils.appId;
      if (token.isEmpty()) {
         token = SettingsStore.getString(this.dialog.getContext(), "emailVerifyToken", "");
      }

      if (AppUtils.appName.isEmpty()) {
         // The fallback is written back into the static field, so later readers of
         // AppUtils.appName see the stored email.
         AppUtils.appName = SettingsStore.getString(this.dialog.context, "tempUserEmail", "");
      }

      AccountManager2.getInstance(this.dialog.context).verifyCode(6, pinview.getValue(), token);
      ArrayMap parameters = new ArrayMap<>();
      parameters.put("from", "banner");
      parameters.put("page", "verificationDialog");
      parameters.put("reaction", "fill");
      EventTracker.postSaveEvent(this.dialog.context, parameters);
   }
}
