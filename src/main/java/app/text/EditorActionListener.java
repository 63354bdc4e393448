/*
 * Runs the stored action when the keyboard's Send action fires and ignores every other editor
 * action.
 */
package app.text;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.startup.SearchSubmitRunnable;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final Runnable action;

    public EditorActionListener(SearchSubmitRunnable runnable) {
        this.action = runnable;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            action.run();
        }
        // Returning false reports the event as not handled, even after Send, so the default
        // handling still applies.
        return false;
    }
}
