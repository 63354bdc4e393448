/*
 * When the comment box gains focus, it calls CommentJsonBuilder.showFirstCommentDialog. If that
 * returns true the keyboard is hidden, otherwise it is shown, and losing focus does nothing.
 */
package player.handlers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.text.CommentJsonBuilder;

import live.free.tv.utils.TvUtils;

/** When the comment input gains focus, hides or shows the keyboard. */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final CommentAdapter holder;

    public SearchFocusListener(CommentAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Context context = holder.context;
            EditText text = holder.commentEditText;
            if (CommentJsonBuilder.showFirstCommentDialog(context, text)) {
                TvUtils.hideKeyboard(context, text);
            } else {
                TvUtils.showKeyboard(context, text);
            }
        }
    }
}
