/*
 * Consumes the Enter key on the view it is attached to and hides the soft keyboard when the input
 * method is active. Every other key is left unhandled.
 */
package live.free.tv.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class EnterKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }

        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getApplicationWindowToken(),
                    0
            );
        }
        // Returns true for both the down and the up event of Enter, so the view's own key handling
        // never sees Enter.
        return true;
    }
}
