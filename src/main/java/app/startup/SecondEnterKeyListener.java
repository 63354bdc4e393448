/*
 * Makes the Enter key in the email field act as a click on MainPage's emailSendImageView.
 */
package app.startup;

import android.view.KeyEvent;
import android.widget.TextView;

import live.free.tv.MainPage;

public final class SecondEnterKeyListener implements TextView.OnEditorActionListener {
    public final MainPage mainPage;

    public SecondEnterKeyListener(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft keyboard actions may arrive without a key event
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.mainPage.emailSendImageView.performClick();
            }
            // Key up also returns true, so the whole Enter press is consumed while only the down
            // event clicks.
            return true;
        }
        return false;
    }
}
