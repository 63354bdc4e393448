/*
 * Handles the reply to an email verification call and, when the reply is valid, turns the returned
 * user uuid into the app token and stores the account. The reply is checked in order: body
 * present, message exactly "success", then a user with a non-empty uuid. The first check that
 * fails ends the method. Only a reply that passes every check writes AppUtils.appToken, sets the
 * shouldRecoverAccount setting, saves settings and calls AccountHelper.saveAccount with the app
 * name and the stored nickname.
 */
package live.free.tv.login.api;

import app.account.AccountManager2;

import events.LoadingEvent;
import login.LoginEvent;

import live.free.tv.login.AccountHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.settings.Settings2;
import app.settings.SettingsStore;

import oblanex.AppUtils;

/**
 * Retrofit callback for email verification. Every outcome first posts LoadingEvent for requestId,
 * then exactly one LoginEvent: 2 for any failure, 3 for success.
 */
public final class VerifyEmailCallback implements Callback<VerifyEmailResponse> {
    /**
     * Supplies the Context used for settings and for saving the account on success.
     */
    public final AccountManager2 host;
    public final int requestId;

    public VerifyEmailCallback(AccountManager2 host, int requestId) {
        this.host = host;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<VerifyEmailResponse> call, Response<VerifyEmailResponse> response) {
        EventBus.getDefault().post(new LoadingEvent(requestId));
        VerifyEmailResponse resp = response.body();
        if (resp == null) {
            EventBus.getDefault().post(new LoginEvent(2, requestId));
            return;
        }

        String message = resp.message;
        if (message == null ) {
            EventBus.getDefault().post(new LoginEvent(2, requestId));
            return;
        }
        if (!message.equals("success")) {
            EventBus.getDefault().post(new LoginEvent(2, requestId));
            return;
        }
        // An empty uuid fails just like a missing user, so a blank token is never stored.
        if (resp.user == null || resp.user.uuid == null || resp.user.uuid.isEmpty()) {
            EventBus.getDefault().post(new LoginEvent(2, requestId));
            return;
        }

        // Assigned first because the saveAccount call below passes AppUtils.appToken, so it must
        // already hold the new uuid.
        AppUtils.appToken = resp.user.uuid;
        EventBus.getDefault().post(new LoginEvent(3, requestId));
        SettingsStore.putBoolean(host.context, "shouldRecoverAccount", true);
        SettingsStore.saveSettings(host.context, true);

        AccountHelper.saveAccount(host.context, AppUtils.appName, Settings2.getUserNickname(host.context), AppUtils.appToken);
    }

    /**
     * Unlike onResponse, a transport failure also clears AppUtils.flagOne.
     */
    @Override
    public void onFailure(Call<VerifyEmailResponse> call, Throwable t) {
        EventBus.getDefault().post(new LoadingEvent(requestId));
        EventBus.getDefault().post(new LoginEvent(2, requestId));
        AppUtils.flagOne = false;
    }
}
