/*
 * Listens to an AbsListView and follows the first visible child's geometry while a touch scroll or
 * fling is under way. It pauses Picasso loads tagged "img" during flings. When scrolling stops, it
 * reports the first child's top to scrollStateListener, runs idleCallback, and tells
 * pagingListener if the list rests at its top or bottom. scrolling is set by touch or fling,
 * cleared at idle, and gates onScroll. topReached and bottomReached stop an edge from being
 * reported twice until onScroll clears them again.
 */
package app.core;

import android.view.View;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public final class EndlessScrollListener implements AbsListView.OnScrollListener {
    /**
     * These four fields are captured when a touch scroll starts and overwritten by each gated
     * onScroll.
     */
    public int firstVisible;
    public int topOffset;
    public int bottomOffset;
    public int itemHeight;
    public boolean scrolling;
    /**
     * Every onScroll that runs while scrolling resets these flags, so each edge is reported at
     * most once per rest.
     */
    public boolean topReached = false;
    public boolean bottomReached = false;

    public interface PagingListener {
        // Called with true when the list rests at its top, false when it rests at its bottom.
        void onFinished(boolean top);
    }

    public interface ScrollStateListener {
        // Called with the top of the first visible child once scrolling stops.
        void onBlock(int top);
    }

    public PagingListener pagingListener;
    public ScrollStateListener scrollStateListener;

    // A paging listener that needs only some of the calls.
    public interface Callback extends PagingListener {
        @Override
        default void onFinished(boolean top) {
        }
    }

    // Runs each time scrolling comes to rest; callback stands in for a missing paging listener.
    public Runnable idleCallback;
    public Callback callback;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This skips layout-driven calls that arrive outside a touch or fling, and empty lists
        // where getChildAt(0) would be null.
        if (totalItemCount == 0 || !scrolling) {
            return;
        }

        topReached = false;
        bottomReached = false;

        View firstVisibleChild = view.getChildAt(0);
        int t = firstVisibleChild.getTop();
        int b = firstVisibleChild.getBottom();
        int h = firstVisibleChild.getHeight();

        if (firstVisibleItem > firstVisible) {
            topOffset += itemHeight;
        } else if (firstVisibleItem < firstVisible) {
            bottomOffset -= itemHeight;
        }

        // After the branch above, the offsets are replaced by the current first child's edges.
        topOffset = t;
        bottomOffset = b;
        itemHeight = h;
        firstVisible = firstVisibleItem;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // This guard makes sure getChildAt(0) and the last child exist in every branch below.
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return;
        }

        switch (scrollState) {
            case SCROLL_STATE_FLING: {
                scrolling = true;
                // Loads tagged "img" pause while the list flings and resume when it
                // settles or is dragged.
                Picasso.get().pauseTag("img");
                break;
            }

            case SCROLL_STATE_TOUCH_SCROLL: {
                View firstVisibleChild = view.getChildAt(0);
                firstVisible = view.getFirstVisiblePosition();
                topOffset = firstVisibleChild.getTop();
                bottomOffset = firstVisibleChild.getBottom();
                itemHeight = firstVisibleChild.getHeight();
                scrolling = true;
                Picasso.get().resumeTag("img");
                break;
            }

            case SCROLL_STATE_IDLE: {
                if (this.scrollStateListener != null) {
                    View target = view.getChildAt(0);
                    this.scrollStateListener.onBlock(target.getTop());
                }
                if (this.idleCallback != null) {
                    this.idleCallback.run();
                }
                // callback is adopted only when no paging listener is set, and it then stays in
                // place.
                if (this.pagingListener == null) {
                    this.pagingListener = this.callback;
                }

                if (this.pagingListener != null) {
                    if (!this.topReached) {
                        if (view.getFirstVisiblePosition() == 0) {
                            View topView = view.getChildAt(0);
                            // The top counts only when the first item's top edge is exactly 0; a
                            // top of -1 (partly scrolled off) does not.
                            if (topView.getTop() == 0) {
                                this.topReached = true;
                                this.pagingListener.onFinished(true);
                            }
                        }
                    }
                    if (!this.bottomReached) {
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            View bottomView = view.getChildAt(view.getChildCount() - 1);
                            // The bottom allows 10 pixels of slack. With a view height of 800, a
                            // last-child bottom of 792 counts because 792 ≥ 790, but 789 does not.
                            if (bottomView.getBottom() >= view.getHeight() - 10) {
                                this.bottomReached = true;
                                this.pagingListener.onFinished(false);
                            }
                        }
                    }
                }
                // Clearing the flag makes onScroll ignore later layout calls until the next touch
                // or fling.
                scrolling = false;

                Picasso.get().resumeTag("img");
                break;
            }
        }
    }
}
