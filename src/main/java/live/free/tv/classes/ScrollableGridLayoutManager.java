/*
 * A grid layout manager whose vertical scrolling is fixed when it is built; it starts with one
 * span, which callers can change with setSpanCount.
 */
package live.free.tv.classes;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ScrollableGridLayoutManager extends GridLayoutManager {
    private final boolean canScroll;

    public ScrollableGridLayoutManager(boolean canScroll) {
            super(null, 1);
            this.canScroll = canScroll;
        }

    @Override
    public final boolean canScrollVertically() {
        return canScroll;
    }
}
