/*
 * Gives every grid item one span, so each row holds as many items as the grid has columns.
 */
package app.like;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanSizeLookup() {
    }

    public int getSpanSize(int position) {
        return 1;
    }
}
