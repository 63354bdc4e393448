/*
 * A RelativeLayout that remaps each touch point through a shrink ratio about its center before
 * children see it, which undoes a scale by that ratio around the middle of the layout.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TvShrinkableRelativeLayout extends RelativeLayout {
    private float shrinkRatio = 1.0f;

    public TvShrinkableRelativeLayout(Context c) {
        super(c);
    }

    public TvShrinkableRelativeLayout(Context c, AttributeSet attrs) {
        super(c,attrs);
    }

    public TvShrinkableRelativeLayout(Context c, AttributeSet attrs, int defstyle) {
        super(c,attrs,defstyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // With a width of 400 and a ratio of 0.5, x 150 maps to (150-200)/0.5+200, which is 100; a
        // ratio of 1 leaves points where they are.
        float correctionX = ((x - centerX) / shrinkRatio) + centerX;
        float correctionY = ((y - centerY) / shrinkRatio) + centerY;

        // The incoming event object itself is moved, so code that reads it after dispatch sees the
        // remapped location too.
        ev.setLocation(correctionX, correctionY);

        new StringBuilder("shrinkRL center: " + centerX + ", " + centerY);
        new StringBuilder("shrinkRL original: " + x + ", " + y);
        new StringBuilder("shrinkRL correction: " + correctionX + ", " + correctionY);
        return super.dispatchTouchEvent(ev);
    }

    public void setShrinkRatio(float ratio) {
        shrinkRatio = ratio;
    }

    public float getShrinkRatio() {
        return shrinkRatio;
    }
}
