/*
 * Hides the soft keyboard for a view as soon as it loses focus, using the onboarding page's
 * context. Gaining focus does nothing.
 */
package app.like;

import android.view.View;

import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;

public final class FocusKeyboardHider implements View.OnFocusChangeListener {
    public final OnboardingPage host;

    public FocusKeyboardHider(OnboardingPage host) {
        this.host = host;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            TvUtils.hideKeyboard(this.host.context, v);
        }
    }
}
