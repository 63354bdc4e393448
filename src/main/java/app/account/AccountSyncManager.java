/*
 * Asks the service whether it knows an account for an e-mail address and an id, and records the id
 * when it does. sync sets the AppUtils fields before the call and runs the caller's Runnable on
 * the main thread whatever the outcome. It reuses the Retrofit api of AccountManager2 instead of
 * building its own, and getInstance keeps one instance built on the application context.
 */
package app.account;

import android.content.Context;

import app.core.ApiClient;

import live.free.tv.GlobalApplication;
import live.free.tv.login.api.LookUpUserResponse;

import oblanex.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fastpass: looks up the account shared by the maker's other apps. Its e-mail is offered for
 * login (AppUtils.flagTwo); when the service knows the user, its id is kept in AppUtils.appKey and
 * appToken, so the login needs no code.
 */
public final class AccountSyncManager {
    public static AccountSyncManager instance;

    public final Context context;

    public AccountSyncManager(Context context) {
        this.context = context;
    }

    public static synchronized AccountSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountSyncManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs then on the main thread once the look-up has answered or failed.
     */
    public void sync(final String email, final String mbId, final Runnable then) {
        AppUtils.appName = email;
        // The flag is set before the request is sent, so it stays true even when the look-up fails
        // or finds nothing.
        AppUtils.flagTwo = true;
        String url = ApiClient.buildServiceUrl(context) + "&funcs=lookUpUser";
        AccountManager2.getInstance(context).api.lookUpUser(url, email, mbId).enqueue(new Callback<LookUpUserResponse>() {
            @Override
            public void onResponse(Call<LookUpUserResponse> call, Response<LookUpUserResponse> response) {
                LookUpUserResponse resp = response.body();
                // Only a body with found set to true stores mbId, in both appKey and appToken; a
                // missing body or found false leaves them unchanged.
                if (resp != null && resp.found) {
                    AppUtils.appKey = mbId;
                    AppUtils.appToken = mbId;
                }
                GlobalApplication.postToMain(then);
            }

            @Override
            public void onFailure(Call<LookUpUserResponse> call, Throwable t) {
                // then also runs on failure, so the caller is not left waiting on a lost request.
                GlobalApplication.postToMain(then);
            }
        });
    }
}
