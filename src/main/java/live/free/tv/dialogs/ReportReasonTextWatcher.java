package live.free.tv.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import app.core.Category;

/**
 * Copies the trimmed row text into category.description after every edit, so the submit listener reads
 * its current value.
 */
public final class ReportReasonTextWatcher implements TextWatcher {

    public final Category category;

    public ReportReasonTextWatcher(Category category) {
        this.category = category;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Whitespace-only input is stored as an empty title.
        String text = editable.toString().trim();
        category.description = text;
    }
}
