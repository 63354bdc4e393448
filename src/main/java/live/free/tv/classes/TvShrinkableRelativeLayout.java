/*
 * A RelativeLayout that rescales touch points about its centre by shrinkRatio. When it is drawn
 * shrunk by that ratio, touches still reach the children at their unscaled positions.
 */
package live.free.tv.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TvShrinkableRelativeLayout extends RelativeLayout {

    public TvShrinkableRelativeLayout(Context context) {
        super(context);
    }

    public TvShrinkableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvShrinkableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        int myHalfWidth = this.getWidth() / 2, myHalfHeight = this.getHeight() / 2;
        // Each coordinate's distance from the centre is divided by the ratio, and the event itself
        // is changed. For example, with width 200 and ratio 0.5, x 150 becomes (150 - 100) / 0.5 +
        // 100 = 200; a ratio of 0 gives infinite or NaN points.
        ev.setLocation((x - myHalfWidth) / this.shrinkRatio + myHalfWidth, (y - myHalfHeight) / this.shrinkRatio + myHalfHeight);
        return super.dispatchTouchEvent(ev);
    }

    public float shrinkRatio = 1F;

    public float getShrinkRatio() {
        return shrinkRatio;
    }

    public void setShrinkRatio(float shrinkRatio) {
        this.shrinkRatio = shrinkRatio;
    }
}
