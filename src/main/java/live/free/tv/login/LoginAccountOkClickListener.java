package live.free.tv.login;

import android.view.View;

import app.account.AccountManager2;
import org.greenrobot.eventbus.EventBus;
import oblanex.AppUtils;
import events.LoginAccountConfirmEvent;
import app.settings.EventTracker;

/**
 * Confirms the suggested account on the fastpass screen.
 */
public final class LoginAccountOkClickListener implements View.OnClickListener {
    public final LoginAccountFragment fragment;

    public LoginAccountOkClickListener(LoginAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.postFeedEvent(fragment.context, "onboarding", "fastpass", "ok");
        // With no appKey, a code is mailed to the email in AppUtils.appName (request 4) instead of
        // posting a confirm event.
        if (AppUtils.appKey == null || AppUtils.appKey.isEmpty()) {
            AccountManager2.getInstance(fragment.context).sendVerification(4, AppUtils.appName);
        } else {
            // Sticky so a subscriber registering later still receives the confirmation.
            EventBus.getDefault().postSticky(new LoginAccountConfirmEvent());
        }
    }
}
