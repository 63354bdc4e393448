/*
 * Checks the text length on each OK tap: exactly five characters are saved through Settings2 and
 * close the dialog, any other length does nothing.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.settings.Settings2;

/**
 * OK button of the zip code dialog: a five-digit entry is saved (Settings2 tells the pages) and
 * closes the dialog; anything shorter leaves it open.
 */
public final class ZipCodeConfirmListener implements View.OnClickListener {
    public final EditText editText;
    public final Context context;
    public final BaseAlertDialog dialog;
    public final int mode;

    public ZipCodeConfirmListener(EditText editText, Context context, BaseAlertDialog dialog, int mode) {
        this.editText = editText;
        this.context = context;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Only length is tested; whether the characters are digits rests on the field's input
        // settings, and six characters also keep the dialog open.
        if (editText.getText().length() == 5) {
            Settings2.setUserZipCode(context, editText.getText().toString());
            dialog.cancel();
        }
    }
}
