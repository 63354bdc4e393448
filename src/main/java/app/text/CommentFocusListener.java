/*
 * Handles focus changes on the comment input of a CommentSendView. When the field gains focus, it
 * hides the keyboard if CommentJsonBuilder.showFirstCommentDialog returns true, and shows the
 * keyboard otherwise. Losing focus does nothing.
 */
package app.text;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import live.free.tv.utils.TvUtils;

public final class CommentFocusListener implements View.OnFocusChangeListener {
    public final CommentSendView sendView;
    public final Context context;

    public CommentFocusListener(CommentSendView view, Context c) {
        this.sendView = view;
        this.context = c;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final CommentSendView sendView = this.sendView;
        if (hasFocus) {
            final EditText editText = sendView.editText;
            final Context context = this.context;
            // The dialog check runs before any keyboard call, so a true result leaves the keyboard
            // down.
            if (CommentJsonBuilder.showFirstCommentDialog(context, editText)) {
                TvUtils.hideKeyboard(context, editText);
            } else {
                TvUtils.showKeyboard(context, editText);
            }
        }
    }
}
