/*
 * Watches a text field of a LeaveCommentDialog. After each edit it enables or disables the
 * dialog's action according to isFormValid, and it writes a counter made of the current length, a
 * slash and AppStateFlags.maxCommentLength into the limit view.
 */
package live.free.tv.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import app.collections2.AppStateFlags;

import live.free.tv.utils.TvUtils;

public final class LeaveCommentTextWatcher
        implements TextWatcher {
    public final LeaveCommentDialog dialog;

    @Override
    public final void afterTextChanged(Editable editable) {
        LeaveCommentDialog localLeaveCommentDialog = this.dialog;
        localLeaveCommentDialog.setActionEnabled(localLeaveCommentDialog.isFormValid());
        // The length counts UTF-16 chars of the whole text, so an emoji outside the Basic
        // Multilingual Plane adds 2. For example, "hi" gives 2 followed by "/" and the limit.
        String str = editable.toString().length() + "/" + AppStateFlags.maxCommentLength;
        // mEnterCommentLimitTextView must already be bound by PrivacyDisclaimerDialogUnbinder when
        // the first edit arrives.
        TvUtils.setTextOrHide(localLeaveCommentDialog.mEnterCommentLimitTextView, str);
    }

    /**
     * Only afterTextChanged does work; this callback and beforeTextChanged are left empty.
     */
    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public LeaveCommentTextWatcher(LeaveCommentDialog paramLeaveCommentDialog) {
        this.dialog = paramLeaveCommentDialog;
    }
}
