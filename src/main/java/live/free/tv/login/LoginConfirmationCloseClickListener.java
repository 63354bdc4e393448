/*
 * Close handler for the verification screen. It logs a verification "close" feed event under a
 * category chosen from LoginActivity.entryPoint, then posts LoginCloseEvent on the default
 * EventBus.
 */
package live.free.tv.login;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.LoginCloseEvent;
import app.settings.EventTracker;

public final class LoginConfirmationCloseClickListener implements View.OnClickListener {
    public final LoginConfirmationFragment fragment;

    public LoginConfirmationCloseClickListener(LoginConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // entryPoint is a static field read at click time, not when the listener is built.
        // "personalSettings" maps to the "settings" category, and unmatched values fall back to
        // "onboarding".
        if(LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postFeedEvent(fragment.activity, "settings", "verification", "close");
        } else if(LoginActivity.entryPoint.equals("random")) {
            EventTracker.postFeedEvent(fragment.activity, "random", "verification", "close");
        } else {
            EventTracker.postFeedEvent(fragment.activity, "onboarding", "verification", "close");
        }
        EventBus.getDefault().post(new LoginCloseEvent());
    }
}
