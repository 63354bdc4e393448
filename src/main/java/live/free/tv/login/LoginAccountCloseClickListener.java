/*
 * Handles the account screen's close tap. It logs an onboarding "fastpass" close feed event, then
 * posts a LoginCloseEvent on the default EventBus for whichever subscriber ends the login flow.
 */
package live.free.tv.login;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.LoginCloseEvent;
import app.settings.EventTracker;

public final class LoginAccountCloseClickListener implements View.OnClickListener {
    public final LoginAccountFragment fragment;

    public LoginAccountCloseClickListener(LoginAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.postFeedEvent(fragment.context, "onboarding", "fastpass", "close");
        EventBus.getDefault().post(new LoginCloseEvent());
    }
}
