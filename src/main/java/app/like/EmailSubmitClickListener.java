/*
 * Handles the submit press on an onboarding email field. The typed text passes three checks in
 * order: format, blacklisted domain, and whether it matches the email already known. A bad format
 * or a blacklisted domain shows an error text, and a known address finishes immediately. Any other
 * address is registered over the network before the success callback runs.
 */
package app.like;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.ApiClient;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;


import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;

public final class EmailSubmitClickListener implements View.OnClickListener {
    public final EditText input;
    public final OnboardingPage host;
    public final Runnable onSuccess;
    public final ProgressBar progressBar;
    public final TextView errorView;
    public final TextView hintView;

    public EmailSubmitClickListener(OnboardingPage fragment, EditText editTextEmail, TextView textView, ProgressBar progressBar, TextView hint, Runnable onSuccess) {
        this.host = fragment;
        this.input = editTextEmail;
        this.errorView = textView;
        this.progressBar = progressBar;
        this.hintView = hint;
        this.onSuccess = onSuccess;
    }

    public void onClick(View view) {
        String email = this.input.getText().toString();
        if (TvUtils.isValidEmail(email)) {
            if (EmsPopupConditions.isEmailDomainBlacklisted(this.host.context, email)) {
                this.errorView.setText(EmsPopupConditions.getEmailErrorMessage(this.host.context, email));
                this.errorView.setVisibility(View.VISIBLE);
            } else if (TvUtils.isSameEmail(this.host.context, TvUtils.extractEmail(email))) {
                EventTracker.logClose(this.host.context, "onboarding", "fullscreen");
                TvUtils.hideKeyboard(this.host.context, this.input);
                if (this.onSuccess != null) {
                    this.onSuccess.run();
                }
            } else {
                // The progress bar stays visible and the hint stays invisible until the
                // registration callback fires. The callback hides the bar but does not restore the
                // hint.
                this.progressBar.setVisibility(View.VISIBLE);
                this.hintView.setVisibility(View.INVISIBLE);
                // The lambda hides the progress bar, then the keyboard, and then runs onSuccess
                // only if it was supplied.
                ApiClient.registerEmsContact(this.host.context, email, "onboarding", "fullscreen", () -> {
                    this.progressBar.setVisibility(View.GONE);
                    TvUtils.hideKeyboard(this.host.context, this.input);
                    if (this.onSuccess != null) {
                        this.onSuccess.run();
                    }
                });
            }
        } else {
            // Format failures get a generic message, while the blacklist branch builds its message
            // from the address itself.
            this.errorView.setText(EmsPopupConditions.getEmailMessage(this.host.context, "error"));
            this.errorView.setVisibility(View.VISIBLE);
        }
    }
}
