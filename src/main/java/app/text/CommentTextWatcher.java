/*
 * Keeps the send button and character counter in step with the comment text. Any non-empty text
 * shows both and updates the counter. Empty text hides the button and makes the counter invisible,
 * so it keeps its space in the layout.
 */
package app.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import live.free.tv.utils.TvUtils;

import app.collections2.AppStateFlags;

public final class CommentTextWatcher implements TextWatcher {
    public final CommentSendView sendView;

    public CommentTextWatcher(CommentSendView sendView) {
        this.sendView = sendView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // NO-OP
    }

    @Override
    public final void onTextChanged(final CharSequence s, int start, int before, final int count) {
        // NO-OP
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        final String text = s.toString();
        if (TvUtils.isNotEmptyString(text)) {
            this.sendView.sendButton.setVisibility(View.VISIBLE);
            final TextView limitText = this.sendView.limitText;
            limitText.setVisibility(View.VISIBLE);
            // The count is the current length against the configured limit; for example, 12
            // characters with a limit of 500 give "12/500".
            final String limitStr = text.length() + "/" + AppStateFlags.maxCommentLength;
            TvUtils.setTextOrHide(limitText, limitStr);
        } else {
            this.sendView.sendButton.setVisibility(View.GONE);
            this.sendView.limitText.setVisibility(View.INVISIBLE);
        }
    }
}
