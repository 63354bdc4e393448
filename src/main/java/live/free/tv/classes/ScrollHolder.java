/*
 * Compares each onScroll call's first visible row with the row stored from the previous call to
 * choose a direction, and reports the idle state as the end of a scroll. The listener may be null
 * or set at any time. The row is tracked even without a listener, so a listener set later starts
 * from a current baseline.
 */
package live.free.tv.classes;

import android.widget.AbsListView;

/**
 * List scroll listener that tells its ScrollListener which way the list moves, by its first
 * visible row, and when a scroll comes to rest.
 */
public final class ScrollHolder implements AbsListView.OnScrollListener {
    public ScrollListener scrollListener;
    /**
     * Starts at 0, so the first onScroll with a row above 0 reports a scroll down.
     */
    public int lastFirstVisibleItem = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && scrollListener != null) {
            scrollListener.onScrollEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            // Equal rows report nothing, so movement within one row sends no direction. For
            // example, rows 3 then 5 call onScrollDown.
            if (firstVisibleItem > lastFirstVisibleItem) {
                scrollListener.onScrollDown();
            } else if (firstVisibleItem < lastFirstVisibleItem) {
                scrollListener.onScrollUp();
            }
        }
        lastFirstVisibleItem = firstVisibleItem;
    }

    public interface ScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrollEnd();
    }
}
