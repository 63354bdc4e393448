/*
 * Turns the Enter key in a text field into a click on the page's retry-send image view.
 */
package app.startup;

import android.view.KeyEvent;
import android.widget.TextView;

import live.free.tv.MainPage;

public final class EditorActionClickListener implements TextView.OnEditorActionListener {

    public final MainPage page;

    public EditorActionClickListener(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns false when there is no key event or the key is not Enter. Only key-down clicks,
        // but both down and up of Enter return true.
        if (keyEvent == null) {
            return false;
        }
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.page.retrySendImageView.performClick();
        }
        return true;
    }
}
