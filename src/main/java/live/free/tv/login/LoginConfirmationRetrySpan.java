/*
 * Clickable span behind the verification screen's retry link. It logs a verification "retry" feed
 * event under the category matching LoginActivity.entryPoint, then navigates the fragment's
 * NavController to loginRetryFragment without arguments.
 */
package live.free.tv.login;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import live.free.tv_us.R;

import app.settings.EventTracker;

public final class LoginConfirmationRetrySpan extends ClickableSpan {
    public final LoginConfirmationFragment fragment;

    public LoginConfirmationRetrySpan(LoginConfirmationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // Category mapping: "personalSettings" logs as "settings" and "random" stays "random".
        // Every other value, including ones this code does not know, logs as "onboarding".
        if(LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postFeedEvent(fragment.activity, "settings", "verification", "retry");
        } else if(LoginActivity.entryPoint.equals("random")) {
            EventTracker.postFeedEvent(fragment.activity, "random", "verification", "retry");
        } else {
            EventTracker.postFeedEvent(fragment.activity, "onboarding", "verification", "retry");
        }
        NavHostFragment.Companion.findNavController(fragment).navigate(R.id.loginRetryFragment, null, null);
    }
}
