/*
 * Handles push-center and email-retry clicks by action code. Code 0 logs the nav-bar click and
 * opens the push center. Code 1 validates the retry email and sends a verification. Code 2 hides
 * the keyboard, the footer and the login mask. Other codes forward the click to the instruction
 * button.
 */
package live.free.tv;

import android.view.View;

import app.account.AccountManager2;
import app.settings.EventTracker;
import oblanex.AppUtils;

import live.free.tv.utils.TvUtils;

public final class PushCenterClickListener implements View.OnClickListener {

    public final int action;
    public final MainPage page;

    public PushCenterClickListener(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                EventTracker.postNavBarClick(page.activity, "pushCenter");
                page.showPushCenter();
                break;
            case 1:
                // The email is read from the field at click time, without trimming.
                String email = page.retryNewEditText.getText().toString();
                // An invalid email only reveals the error text. Nothing is sent and the progress
                // state is left as it was.
                if (TvUtils.isValidEmail(email)) {
                    // The progress bar takes the send icon's place while sending, and nothing in
                    // this listener switches them back.
                    page.retryNewProgressBar.setVisibility(View.VISIBLE);
                    page.retryNewSendImageView.setVisibility(View.GONE);
                    AccountManager2.getInstance(page.activity).sendVerification(2, email);
                    AppUtils.appName = email;
                    EventTracker.postFeedEvent(page.activity, "inAppBlock",
                            "retry", "send");
                } else {
                    page.retryErrorText.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                TvUtils.hideKeyboard(page.activity, page.getCurrentFocus());
                // footerView may be null and is then skipped, while the login mask is hidden in
                // every case.
                if (page.footerView != null) {
                    page.footerView.setVisibility(View.GONE);
                }
                page.mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
                break;
            default:
                page.instructionButtonView.performClick();
        }
    }
}
