/*
 * Handles the back tap on the verification screen: it logs a feed event tagged with the login
 * entry point, sets a shared flag, turns off back in the shared view model and then navigates to
 * the email entry destination.
 */
package live.free.tv.login;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import live.free.tv_us.R;

import app.settings.EventTracker;

import oblanex.AppUtils;

public final class BackClickListener implements View.OnClickListener {
    public final LoginConfirmationFragment fragment;

    @Override
    public final void onClick(View view) {
        // Entry points other than personalSettings and random, including any unexpected value, are
        // reported as onboarding.
        if (LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postFeedEvent(fragment.activity, "settings", "verification", "back");
        } else if (LoginActivity.entryPoint.equals("random")) {
            EventTracker.postFeedEvent(fragment.activity, "random", "verification", "back");
        } else {
            EventTracker.postFeedEvent(fragment.activity, "onboarding", "verification", "back");
        }
        AppUtils.flagThree = true;
        fragment.viewModel.backEnabled.setValue(Boolean.valueOf(false));
        NavHostFragment.Companion.findNavController(fragment).navigate(R.id.loginEmailFragment, null, null);
    }

    public BackClickListener(LoginConfirmationFragment loginConfirmationFragment) {
        fragment = loginConfirmationFragment;
    }
}
