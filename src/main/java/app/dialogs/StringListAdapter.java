/*
 * ArrayAdapter of strings whose only constructor passes a null context and resource id 0 to the
 * superclass.
 */
package app.dialogs;

import android.widget.ArrayAdapter;

public final class StringListAdapter extends ArrayAdapter<String> {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    protected StringListAdapter() {
        super(null, defaultValue);
    }
}
