/*
 * Makes the Enter key in a text field act as a click on MainPage's bottomBarLayout2.
 */
package app.startup;

import android.view.KeyEvent;
import android.widget.TextView;

import live.free.tv.MainPage;

public final class MainPageEnterKeyListener implements TextView.OnEditorActionListener {
    public final MainPage mainPage;

    public MainPageEnterKeyListener(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The click fires on key down only, but up also returns true so the editor's own handling
        // is skipped; a null key event throws inside the try and gives false.
        try {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.mainPage.bottomBarLayout2.performClick();
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
