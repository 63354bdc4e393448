/*
 * Accepts an edit to a text field only when the resulting text parses as an integer within two
 * inclusive bounds, which may be given in either order.
 */
package app.fennetia.sdk;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would read after the edit: cut dest from dstart to dend, then
            // insert source at dstart, so typing "5" into "12" at 1 gives "152".
            String input = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
            input = input.substring(0, dstart) + source.toString() + input.substring(dstart);
            int inputValue = Integer.parseInt(input);
            if (isInRange(min, max, inputValue)) {
                return null;
            }
        }
        catch (NumberFormatException nfe) { nfe.printStackTrace(); }
        // An empty replacement drops the edit; non-numbers such as a lone "-" also land here.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
