/*
 * Handles the account screen's skip tap. It logs an onboarding "fastpass" skip feed event, then
 * asks the fragment's NavController to move to loginEmailFragment with no arguments and no
 * navigation options.
 */
package live.free.tv.login;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import live.free.tv_us.R;

import app.settings.EventTracker;

public final class LoginAccountSkipClickListener implements View.OnClickListener {
    public final LoginAccountFragment fragment;

    public LoginAccountSkipClickListener(LoginAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.postFeedEvent(fragment.context, "onboarding", "fastpass", "skip");
        NavHostFragment.Companion.findNavController(fragment).navigate(R.id.loginEmailFragment, null, null);
    }
}
