/*
 * Handles the close tap on the email input screen. It posts a feed event for the input page, with
 * the entry point mapped to settings, random or onboarding, and then broadcasts a close event on
 * the default event bus for any subscriber to act on.
 */
package live.free.tv.login;

import android.view.View;

import app.settings.EventTracker;

import events.CloseEvent;
import org.greenrobot.eventbus.EventBus;

public final class LoginEmailCloseClickListener implements View.OnClickListener {
    public final LoginEmailFragment fragment;

    public LoginEmailCloseClickListener(LoginEmailFragment loginEmailFragment) {
        fragment = loginEmailFragment;
    }

    @Override
    public final void onClick(View view) {
        if (LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postFeedEvent(fragment.context, "settings", "input", "close");
        } else if (LoginActivity.entryPoint.equals("random")) {
            EventTracker.postFeedEvent(fragment.context, "random", "input", "close");
        } else {
            EventTracker.postFeedEvent(fragment.context, "onboarding", "input", "close");
        }
        EventBus.getDefault().post(new CloseEvent());
    }
}
