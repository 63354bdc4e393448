/*
 * One callback type that serves several listener roles, each casting the stored target to what it
 * needs. A swipe refresh reloads the win list, and a balloon click dismisses the invite-friend
 * balloon. A completed token task stores and reports a new messaging token. Observed LiveData
 * values drive the login screens. The kind code matters only in onChanged: 2 selects the
 * confirmation fragment, and any other value selects the retry fragment.
 */
package app.fennetia.sdk.winlist;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core.ApiClient;
import app.home.BalloonManager;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

import com.skydoves.balloon.OnBalloonClickListener;

import java.util.HashMap;

import com.google.firebase.iid.InstanceIdResult;

import live.free.tv.GlobalApplication;
import live.free.tv.login.LoginConfirmationFragment;
import live.free.tv.login.LoginRetryFragment;
import live.free.tv_us.R;

public final class WinListCallback implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, Observer, OnBalloonClickListener {
    public final Object target;
    public final int kind;

    public WinListCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        WinListFragment.reloadWinList((WinListFragment) target);
    }

    @Override
    public final void onBalloonClick(View v) {
        ((BalloonManager) target).inviteFriendBalloon.dismiss();
    }

    @Override
    public final void onComplete(Task task) {
        GlobalApplication application = (GlobalApplication) target;
        Handler handler = GlobalApplication.mainHandler;
        // A failed task is ignored, which leaves the stored token and the server metadata as they
        // were.
        if (task.isSuccessful()) {
            String token = ((InstanceIdResult) task.getResult()).getToken();
            Context applicationContext = application.getApplicationContext();
            HashMap<String, Double> values = Settings2.values;
            String previousToken = SettingsStore.getString(applicationContext, "firebaseMessagingToken", "");
            // Only store and report the token when it actually changed
            if (!token.equals(previousToken)) {
                // The new token is saved before it is reported. The event carries both the old and
                // the new token. The user metadata update then runs through ApiClient.
                SettingsStore.putString(applicationContext, "firebaseMessagingToken", token);
                EventTracker.postAdEvent(applicationContext, "fcmToken", previousToken, token);
                ApiClient.updateUserMetadata(applicationContext);
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 2:
                // Passes the observed loading flag straight to the confirmation fragment.
                LoginConfirmationFragment.updateLoadingState((LoginConfirmationFragment) target, (Boolean) obj);
                break;
            default:
                LoginRetryFragment loginRetryFragment = (LoginRetryFragment) target;
                Boolean bool = (Boolean) obj;
                int state = LoginRetryFragment.initialState;
                loginRetryFragment.getClass();
                // The observed value must be non-null, since it is unboxed here. True navigates
                // from the retry screen to the login confirmation destination, and false leaves
                // the screen as it is.
                if (bool.booleanValue()) {
                    NavHostFragment.findNavController(loginRetryFragment).navigate(R.id.loginConfirmationFragment, null, null);
                    break;
                }
                break;
        }
    }
}
