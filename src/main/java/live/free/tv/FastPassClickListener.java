/*
 * Handles the fast pass button on the main page. It logs the tap, then takes one of two paths. If
 * a stored app key is present, it restores the account from the stored app values and starts the
 * syncs. Otherwise it starts email verification.
 */
package live.free.tv;

import app.account.AccountManager2;

import android.view.View;

import app.core.ApiClient;

import oblanex.AppUtils;

import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class FastPassClickListener implements View.OnClickListener {
    public final MainPage page;

    public FastPassClickListener(MainPage page) {
        this.page = page;
    }

    /**
     * Static so the UI-thread lambda in onClick can call it. dividerView2 is null-checked, but
     * mOldUserLoginMaskRelativeLayout must already exist.
     */
    public static void hideLoginMask(FastPassClickListener fastPassClickListener) {
        MainPage page = fastPassClickListener.page;
        if(page.dividerView2!=null){
            page.dividerView2.setVisibility(View.GONE);
        }
        page.mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        EventTracker.postFeedEvent(page.activity, "inAppBlock", "fastpass", "ok");
        // An app key that is null or empty sends the user to the verification page instead of
        // recovery.
        if (AppUtils.appKey != null && !AppUtils.appKey.isEmpty()) {
            SettingsStore.putBoolean(page.activity, "shouldRecoverAccount", true);
            Settings2.setUserEmail(page.activity, AppUtils.appName);
            Settings2.setLoginMBId(page.activity, AppUtils.appToken);
            SettingsStore.saveSettings(page.activity, true);
            ApiClient.launchSync(page.activity, true, null);
            ApiClient.syncUserVideoProgresses(page.activity, true);
            ApiClient.registerEmsContactSilently(page.activity);
            // The mask is hidden through runOnUiThread only after the recovery settings are saved
            // and the sync calls are issued.
            page.runOnUiThread(() -> hideLoginMask(this));
        } else {
            AccountManager2 vAccountManager2 = AccountManager2.getInstance(page.activity);
            vAccountManager2.sendVerification(4, AppUtils.appName);
            page.showPage("verification", true);
        }
    }
}
