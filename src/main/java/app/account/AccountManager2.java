/*
 * Runs the e-mail login against the app's service through Retrofit calls. Each call goes to a
 * service URL whose "funcs" parameter names the function. sendVerification stores the address and,
 * on success, the returned token. verifyCode then needs that token together with the typed code,
 * so the two must run in that order. Results go out on the default EventBus, tagged with requestId
 * so each screen can pick out its own, and getInstance gives one instance per process.
 */
package app.account;

import android.content.Context;

import app.core.ApiClient;
import app.settings.SettingsStore;

import events.LoadingEvent;

import live.free.tv.login.api.RequestEmailVerifyResponse;
import live.free.tv.login.api.VerifyEmailCallback;

import login.LoginDialogEvent;
import login.LoginEvent;

import oblanex.AppUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AccountRecovery;

/**
 * The e-mail login calls of the app's service. Each call carries the id of the screen that made
 * it, and its result is posted with that id: LoadingEvent first, then LoginDialogEvent when a
 * mail was sent, or LoginEvent.
 */
public final class AccountManager2 {
    public static AccountManager2 instance;

    public final Context context;
    public final AccountRecovery api;

    public AccountManager2(Context context) {
        this.context = context;
        // The Retrofit api is built by network.ApiClient, while the request URLs come from
        // app.core.ApiClient.buildServiceUrl.
        this.api = new network.ApiClient(context).getApi();
    }

    /**
     * The instance is built once on the application context, so it never keeps an activity alive;
     * synchronized so that two first callers get the same object.
     */
    public static synchronized AccountManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Asks for a verification code to be mailed to email. The token that comes back is kept in
     * AppUtils.appId and under "emailVerifyToken", for the code check.
     */
    public void sendVerification(final int requestId, final String email) {
        AppUtils.appName = email;
        // The address is stored before the request is sent, so it is kept even when the request
        // fails.
        SettingsStore.putString(context, "tempUserEmail", email);
        String url = ApiClient.buildServiceUrl(context) + "&funcs=requestEmailVerify";
        api.requestEmailVerify(url, email).enqueue(new Callback<RequestEmailVerifyResponse>() {
            @Override
            public void onResponse(Call<RequestEmailVerifyResponse> call, Response<RequestEmailVerifyResponse> response) {
                // LoadingEvent is posted first on success and on failure alike, so listeners
                // always see it before the result event.
                EventBus.getDefault().post(new LoadingEvent(requestId));
                RequestEmailVerifyResponse resp = response.body();
                // A missing body, a message other than "success", or a null or empty token counts
                // as failure, posted as LoginEvent with code 1; nothing is stored in that case.
                if (resp == null || !"success".equals(resp.message) || resp.verifyToken == null || resp.verifyToken.isEmpty()) {
                    EventBus.getDefault().post(new LoginEvent(1, requestId));
                    return;
                }
                AppUtils.appId = resp.verifyToken;
                SettingsStore.putString(context, "emailVerifyToken", resp.verifyToken);
                SettingsStore.saveSettings(context, true);
                // Posted sticky, so a subscriber that registers after the reply still gets it; the
                // LoginEvent posts are not sticky.
                EventBus.getDefault().postSticky(new LoginDialogEvent(requestId));
            }

            @Override
            public void onFailure(Call<RequestEmailVerifyResponse> call, Throwable t) {
                // A network or parse failure gives the same two events as a refused request.
                EventBus.getDefault().post(new LoadingEvent(requestId));
                EventBus.getDefault().post(new LoginEvent(1, requestId));
            }
        });
    }

    /**
     * Checks the code the user typed against the token of the mail; VerifyEmailCallback posts the
     * outcome.
     */
    public void verifyCode(int requestId, String code, String verifyToken) {
        String url = ApiClient.buildServiceUrl(context) + "&funcs=verifyEmail";
        // Nothing is stored here; VerifyEmailCallback receives this manager and requestId so it
        // can post the result.
        api.verifyEmail(url, verifyToken, code).enqueue(new VerifyEmailCallback(this, requestId));
    }
}
