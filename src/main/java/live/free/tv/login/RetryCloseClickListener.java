/*
 * Handles the close tap on the retry screen. It records a feed event for the retry page, with the
 * entry point mapped to settings, random or onboarding, then posts a close event on the default
 * event bus. It matches the email screen's close handler except for the page name.
 */
package live.free.tv.login;

import android.view.View;

import app.settings.EventTracker;

import events.CloseEvent;
import org.greenrobot.eventbus.EventBus;

public final class RetryCloseClickListener implements View.OnClickListener {
    public final LoginRetryFragment fragment;

    public RetryCloseClickListener(LoginRetryFragment loginRetryFragment) {
        fragment = loginRetryFragment;
    }

    @Override
    public final void onClick(View view) {
        if (LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postFeedEvent(fragment.context, "settings", "retry", "close");
        } else if (LoginActivity.entryPoint.equals("random")) {
            EventTracker.postFeedEvent(fragment.context, "random", "retry", "close");
        } else {
            EventTracker.postFeedEvent(fragment.context, "onboarding", "retry", "close");
        }
        EventBus.getDefault().post(new CloseEvent());
    }
}
