/*
 * A ScrollView whose overrides only delegate to ScrollView. The final ones fix touch dispatch and
 * the scroll callback for subclasses, while setOnScrollChangeListener stays open to them.
 */
package live.free.tv.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class TvScrollView extends ScrollView {

    public TvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TvScrollView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener listener) {
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The listener is handed to View, which calls it from onScrollChanged through the super call
     * above.
     */
    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    public interface OnScrollListener {
    }
}
