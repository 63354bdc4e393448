/*
 * Re-checks the comment dialog's form after every edit and turns its action on or off to match, so
 * the action state follows the current text; the before and during-change callbacks do nothing.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import live.free.tv.dialogs.LeaveCommentDialog;

public final class CommentTextWatcher implements TextWatcher {
    public final LeaveCommentDialog dialog;

    public CommentTextWatcher(LeaveCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean result = this.dialog.isFormValid();
        this.dialog.setActionEnabled(result);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public final  void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
