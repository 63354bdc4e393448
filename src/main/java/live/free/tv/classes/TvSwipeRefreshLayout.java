/*
 * A SwipeRefreshLayout that colours its progress spinner from the theme and gives up a gesture
 * once it moves sideways, so horizontal swipes go to the children instead of starting a refresh.
 */
package live.free.tv.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import live.free.tv.utils.TvUtils;

public class TvSwipeRefreshLayout extends SwipeRefreshLayout {
    public float lastTouchX;
    public final float touchSlop;
    public boolean isBeingDragged;

    public TvSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        setProgressBackgroundColorSchemeResource(TvUtils.resolveAttrResId(live.free.tv_us.R.attr.themeColorTertiary, context));
        setColorSchemeResources(TvUtils.resolveAttrResId(live.free.tv_us.R.attr.textColorPrimary, context));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Only horizontal distance from the down point is checked. Once it passes the system touch
        // slop, isBeingDragged stays set and each later move in that gesture returns false. For
        // example, with a slop of 24, a 30 pixel sideways move stops interception until the next
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(event.getX() - lastTouchX);
                if (isBeingDragged || xDiff > touchSlop) {
                    isBeingDragged = true;
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
