/*
 * Handles the startup account lookup result. When the user data has both an email and an mbId, it
 * copies email, mbId and identity token into the global AppConstants and starts an account sync
 * that receives the completion task. Otherwise it runs the completion task at once.
 */
package app.startup;

import androidx.annotation.Nullable;

import app.account.AccountSyncManager;
import app.settings.AppConstants;
import live.free.tv.login.AccountHelper;
import live.free.tv.InitActivity;
import live.free.tv.login.AccountUserData;

public final class AccountLoginCallback implements AccountHelper.AccountCallback {

    public final InitActivity activity;
    public final Runnable onComplete;

    @Override
    public final void onResult(@Nullable AccountUserData accountUserData) {
        if (accountUserData == null || accountUserData.getEmail() == null || accountUserData.getMbId() == null) {
            this.onComplete.run();
            return;
        }
        AppConstants.APP_EMAIL = accountUserData.getEmail();
        AppConstants.APP_MB_ID = accountUserData.getMbId();
        // Only email and mbId are checked above, so the identity token stored here may be null.
        AppConstants.APP_TOKEN = accountUserData.getIdentityToken();
        AccountSyncManager.getInstance(this.activity.context).sync(AppConstants.APP_EMAIL, AppConstants.APP_MB_ID, this.onComplete);
    }

    public AccountLoginCallback(InitActivity initActivity, Runnable loginLaunchTask) {
        this.activity = initActivity;
        this.onComplete = loginLaunchTask;
    }
}
