/*
 * On tap, it asks the email fragment to show its hint picker, then logs a pickAccount feed event
 * for the input page, with the entry point mapped to settings, random or onboarding. The picker
 * call runs before the tracking call.
 */
package live.free.tv.login;

import android.view.View;

import app.settings.EventTracker;

public final class PickAccountClickListener implements View.OnClickListener {
    public final LoginEmailFragment fragment;

    public PickAccountClickListener(LoginEmailFragment loginEmailFragment) {
        fragment = loginEmailFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showHintPicker();
        if (LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postFeedEvent(fragment.context, "settings", "input", "pickAccount");
        } else if (LoginActivity.entryPoint.equals("random")) {
            EventTracker.postFeedEvent(fragment.context, "random", "input", "pickAccount");
        } else {
            EventTracker.postFeedEvent(fragment.context, "onboarding", "input", "pickAccount");
        }
    }
}
