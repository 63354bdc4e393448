/*
 * Runs the same submit checks as the plain email listener: format, then blacklisted domain, then
 * already-known address. The two differ only in how the network registration finishes. Here
 * completion is handed to a DeferredActionRunnable built from the page and the success callback,
 * instead of an inline lambda.
 */
package app.like;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.core.ApiClient;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;

public final class EmailSubmitRetryClickListener implements View.OnClickListener {
    public final EditText input;
    public final OnboardingPage host;
    public final Runnable onSuccess;
    public final ProgressBar progressBar;
    public final TextView errorView;
    public final TextView hintView;

    public EmailSubmitRetryClickListener(OnboardingPage OnboardingPage, EditText editTextEmail, TextView textView, ProgressBar progressBar, TextView hint, Runnable onSuccess) {
        this.host = OnboardingPage;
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
                // This listener only sets the loading state. Any reset of the progress bar or the
                // hint is left to the runnable passed below.
                this.progressBar.setVisibility(View.VISIBLE);
                this.hintView.setVisibility(View.INVISIBLE);
                // Nothing after this call waits for the request, so the page stays in its loading
                // state until the runnable runs.
                ApiClient.registerEmsContact(this.host.context, email, "onboarding", "fullscreen", new DeferredActionRunnable(9, this.host, this.onSuccess));
            }
        } else {
            this.errorView.setText(EmsPopupConditions.getEmailMessage(this.host.context, "error"));
            this.errorView.setVisibility(View.VISIBLE);
        }
    }
}
