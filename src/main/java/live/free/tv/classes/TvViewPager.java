/*
 * Wraps ViewPager so that swiping can be switched off. While paging is disabled, both touch
 * handlers return false without calling the superclass, so a swipe neither changes the page nor is
 * taken away from child views.
 */
package live.free.tv.classes;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TvViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private OnClickListener clickListener;

    public TvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * This only sets the flag that the two touch handlers read, and it takes effect from the next
     * touch event.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
	
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // The listener is kept only in this field, and the superclass is not called, so View's own
        // click handling never receives it.
        this.clickListener = clickListener;
    }
}
