/*
 * When the dialog it is set on is cancelled, this listener hides the soft keyboard. It takes the
 * window token from the decor view of the Activity held in target, so the keyboard closes
 * whichever view had focus.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Cancel listener of the zip code dialog; kind picks the branch and the type target is cast to.
 */
public final class ZipCodeCancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public ZipCodeCancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 1, and every other kind: the keyboard opened for the zip code closes with the
        // dialog.
        Activity activity = (Activity) target;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flags are 0, so the keyboard is hidden however it was opened.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
