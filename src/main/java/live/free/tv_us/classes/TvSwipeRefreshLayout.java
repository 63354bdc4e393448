/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it has moved sideways by more than
 * the system touch slop, so horizontal drags are left to its children.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TvSwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean isScrolling;
    /**
     * A device-scaled distance in pixels that a sideways move must exceed before the gesture stops
     * being intercepted.
     */
    private float touchSlop;
    private float downX;

    public TvSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Each new gesture clears the flag set by an earlier sideways drag.
                isScrolling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // a horizontal drag beyond the touch slop is left to the children
                if (isScrolling || Math.abs(ev.getX() - downX) > touchSlop) {
                    // Once set, the rest of the gesture is never intercepted, even if it later
                    // turns vertical.
                    isScrolling = true;
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
