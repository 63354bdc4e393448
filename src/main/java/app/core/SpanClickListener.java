/*
 * Touch listener that makes ClickableSpans in the held text respond: a press over a span selects
 * its range and a release over it calls the span's onClick. The held Spannable must be the text
 * the TextView shows, since offsets from the view's layout are used to look up spans in it.
 */
package app.core;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class SpanClickListener implements View.OnTouchListener {
    public final Spannable text;

    public SpanClickListener(SpannableStringBuilder spannableStringBuilder) {
        this.text = spannableStringBuilder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        // Only ACTION_DOWN (0) and ACTION_UP (1) are handled; moves, cancels and touches on other
        // views return false without changing the selection.
        if (action == 1 || action == 0) {
            // Touch coordinates are moved into text space by removing the padding and adding the
            // scroll offset before the line and character offset are found.
            int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
            int y = ((int) event.getY()) - widget.getTotalPaddingTop();
            int x2 = x + widget.getScrollX();
            int y2 = y + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y2), (float) x2);
            Spannable spannable = this.text;
            ClickableSpan[] link = (ClickableSpan[]) spannable.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == 1) {
                    link[0].onClick(widget);
                } else if (action == 0) {
                    Selection.setSelection(spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]));
                }
                return true;
            }
            // A press or release off any span clears the selection and leaves the event
            // unconsumed.
            Selection.removeSelection(spannable);
        }
        return false;
    }
}
