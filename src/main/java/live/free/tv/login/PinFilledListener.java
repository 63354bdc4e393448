/*
 * Reacts to a completed pin. It picks a verification token, fills a shared name value if it is
 * empty, and asks AccountManager2 to verify the entered code with that token. It then marks the
 * pin as entered in the view model and records a fill event for the entry point.
 */
package live.free.tv.login;

import android.util.ArrayMap;


import com.goodiebag.pinview.Pinview;

import app.settings.EventTracker;
import app.settings.SettingsStore;

import oblanex.AppUtils;

import app.account.AccountManager2;

public final class PinFilledListener implements Pinview.PinViewEventListener {
    public final LoginConfirmationFragment fragment;

    public PinFilledListener(LoginConfirmationFragment loginConfirmationFragment) {
        fragment = loginConfirmationFragment;
    }

    @Override
    public final void onDataEntered(Pinview pinview, boolean fromUser) {
        // AppUtils.appId is used when it is non-empty. Otherwise the stored emailVerifyToken is
        // read, defaulting to an empty string, so verification is still attempted with no token.
        String emailVerifyToken = AppUtils.appId.isEmpty() ? SettingsStore.getString(fragment.getContext(), "emailVerifyToken", "") : AppUtils.appId;
        if (AppUtils.appName.isEmpty()) {
            // Fills appName only when it is empty, taking the stored tempUserEmail, so an existing
            // value is kept.
            AppUtils.appName = SettingsStore.getString(fragment.activity, "tempUserEmail", "");
        }
        AccountManager2.getInstance(fragment.activity).verifyCode(3, pinview.getValue(), emailVerifyToken);
        // Set after verifyCode returns, on every filled pin.
        fragment.viewModel.pinEntered.setValue(Boolean.valueOf(true));
        // Same entry-point mapping as the other listeners; the entered code itself stays out of the
        // event.
        if (LoginActivity.entryPoint.equals("personalSettings")) {
            ArrayMap map = new ArrayMap();
            map.put("from", "settings");
            map.put("page", "verification");
            map.put("reaction", "fill");
            EventTracker.postSaveEvent(fragment.activity, map);
        } else if (LoginActivity.entryPoint.equals("random")) {
            ArrayMap map = new ArrayMap();
            map.put("from", "random");
            map.put("page", "verification");
            map.put("reaction", "fill");
            EventTracker.postSaveEvent(fragment.activity, map);
        } else {
            ArrayMap map = new ArrayMap();
            map.put("from", "onboarding");
            map.put("page", "verification");
            map.put("reaction", "fill");
            EventTracker.postSaveEvent(fragment.activity, map);
        }
    }
}
