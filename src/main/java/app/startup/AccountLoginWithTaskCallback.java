/*
 * Handles the account lookup result. A null result, or one without email or mbId, runs the stored
 * flow immediately. Otherwise email, mbId and identity token go into the global AppConstants, and
 * the same flow is handed to the account sync. The identity token is never checked, so it can be
 * stored as null.
 */
package app.startup;

import androidx.annotation.Nullable;

import app.account.AccountSyncManager;
import app.settings.AppConstants;
import live.free.tv.login.AccountHelper;
import live.free.tv.InitActivity;
import live.free.tv.login.AccountUserData;

/**
 * Same flow as AccountLoginCallback, except the follow-up task is the old user fullscreen flow.
 */
public final class AccountLoginWithTaskCallback implements AccountHelper.AccountCallback {

    public final InitActivity activity;
    public final Runnable task;

    @Override
    public final void onResult(@Nullable AccountUserData accountUserData) {
        if (accountUserData == null || accountUserData.getEmail() == null || accountUserData.getMbId() == null) {
            this.task.run();
            return;
        }
        AppConstants.APP_EMAIL = accountUserData.getEmail();
        AppConstants.APP_MB_ID = accountUserData.getMbId();
        AppConstants.APP_TOKEN = accountUserData.getIdentityToken();
        AccountSyncManager.getInstance(this.activity.context).sync(AppConstants.APP_EMAIL, AppConstants.APP_MB_ID, this.task);
    }

    /**
     * A FullscreenFlow is accepted here but kept only as a plain Runnable.
     */
    public AccountLoginWithTaskCallback(InitActivity initActivity, FullscreenFlow fullscreenFlow) {
        this.activity = initActivity;
        this.task = fullscreenFlow;
    }
}
