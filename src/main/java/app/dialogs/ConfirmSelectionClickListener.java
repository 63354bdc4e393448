/*
 * Walks the checked flags in step with items, appending each checked row's display string, then
 * replaces the TextView text and closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Confirm button of the onboarding prefecture picker: writes the checked names, comma separated,
 * into the page's button text, which the page reads back when it is done.
 */
public final class ConfirmSelectionClickListener implements View.OnClickListener {
    public final boolean[] checked;
    public final List values;
    public final List items;
    public final TextView textView;
    public final Context context;
    public final BaseAlertDialog dialog;

    public ConfirmSelectionClickListener(boolean[] checked, List values, List items, TextView textView, Context context, BaseAlertDialog dialog) {
        this.checked = checked;
        this.values = values;
        this.items = items;
        this.textView = textView;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder names = new StringBuilder();
        // checked and items must be parallel: flag i belongs to row i, and items needs at least
        // checked.length entries, each a Pair whose first value is a String.
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                // The separator goes before every name but the first, so with rows A, B, C and
                // rows 0 and 2 checked the text becomes "A, C".
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append((String) ((Pair) items.get(i)).first);
            }
        }
        // With nothing checked the button text becomes empty.
        textView.setText(names.toString());
        dialog.cancel();
    }
}
