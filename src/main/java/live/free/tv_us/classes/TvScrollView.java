/*
 * A ScrollView that reports touch-driven scrolling to a listener. A finger down starts a scroll, a
 * finger up ends it, and scroll changes in between are passed on as the vertical distance moved.
 * The scrolling flag links touch dispatch to onScrollChanged, so changes after the finger lifts,
 * such as the rest of a fling, are not reported.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TvScrollView extends ScrollView {
    private String tag = getClass().getSimpleName();
    private OnScrollListener listener;
    private boolean scrolling;

    public TvScrollView(Context c, AttributeSet attrs, int defstyle) {
        super(c, attrs, defstyle);
    }

    public TvScrollView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public TvScrollView(Context c) {
        super(c);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN and UP change the flag; every other action, including cancel, leaves it as it
        // was.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrolling = true;
            if (listener != null) {
                listener.onScrollStart();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrolling = false;
            if (listener != null) {
                listener.onScrollEnd();
            }
        }

        return super.dispatchTouchEvent(ev);
    }
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrolling) {
            // This is positive when the scroll position decreases, so moving t from 300 to 250
            // gives 50.
            int de = oldt - t;
            if (listener != null) { 
                listener.onScrolled(de); 
            }
        }
    }

    public interface OnScrollListener {
        public void onScrollStart();
        public void onScrolled(int de);

	    public void onScrollEnd();
    }
}
