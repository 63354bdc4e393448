package app.startup;

import android.util.ArrayMap;

import app.account.AccountManager2;
import app.settings.EventTracker;
import app.settings.SettingsStore;

import in.aabhasjindal.otptextview.OTPListener;

import live.free.tv.MainPage;

import oblanex.AppUtils;

/**
 * Listener of the in-app block verification page's code field: a complete code is verified, like
 * the banner's pin dialog does it.
 */
public final class OtpFieldListener implements OTPListener {

    public final MainPage page;

    public OtpFieldListener(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public final void onInteractionListener() {
    }

    @Override
    public final void onOTPComplete(String otp) {
        // The stored email-verify token is only a fallback when AppUtils.appId is empty.
        String token = AppUtils.appId;
        if (token.isEmpty()) {
            token = SettingsStore.getString(page.activity, "emailVerifyToken", "");
        }
        if (AppUtils.appName.isEmpty()) {
            AppUtils.appName = SettingsStore.getString(page.activity, "tempUserEmail", "");
        }
        AccountManager2.getInstance(page.activity).verifyCode(4, otp, token);
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("from", "inAppBlock");
        parameters.put("page", "verification");
        parameters.put("reaction", "fill");
        EventTracker.postSaveEvent(page.activity, parameters);
    }
}
