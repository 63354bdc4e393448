/*
 * Clickable text in the login verification dialog. It logs a retry tap, closes the dialog, and
 * posts a sticky RetryEvent, so a subscriber that registers after the dialog closes still receives
 * the request.
 */
package app.dialogs;

import android.text.style.ClickableSpan;
import android.view.View;

import live.free.tv.dialogs.LoginVerificationDialog;

import org.greenrobot.eventbus.EventBus;
import events.RetryEvent;
import app.settings.EventTracker;

public final class VerificationRetrySpan extends ClickableSpan {
    public final LoginVerificationDialog dialog;

    public VerificationRetrySpan(LoginVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View widget) {
        LoginVerificationDialog dialog = this.dialog;
        EventTracker.postFeedEvent(dialog.context, "banner", "verificationDialog", "retry");
        dialog.dismiss();
        EventBus.getDefault().postSticky(new RetryEvent());
    }
}
