/*
 * Limits what can be typed or pasted into a user id field, using two input filters that every
 * constructor installs through init.
 */
package app.draritra.vlive.ui.components;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field for a user id: letters, digits and underscores only, at most 20 of them.
 */
public class UserIdEditText extends AppCompatEditText {

    public UserIdEditText(@NonNull Context context) {
        super(context);
        init();
    }

    public UserIdEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserIdEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter idFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // The c < 128 test keeps only ASCII, since isLetterOrDigit also accepts letters
                // and digits of other scripts, such as é.
                if (c < 128 && (Character.isLetterOrDigit(c) || c == '_')) {
                    kept.append(c);
                }
            }
            // Returning null keeps the input as typed; otherwise only the kept characters are
            // inserted, so pasting "a-b c" inserts "ab".
            return kept.length() == end - start ? null : kept;
        };
        // Filters run in array order, so the 20-character limit counts text that has already been
        // filtered.
        setFilters(new InputFilter[]{idFilter, new InputFilter.LengthFilter(20)});
    }
}
