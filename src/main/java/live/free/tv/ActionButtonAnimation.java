/*
 * Animates MainPage's mActionButtonContainer by moving its bottom margin from startMargin to
 * endMargin, writing each frame into the shared layout params and reapplying them.
 */
package live.free.tv;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public final class ActionButtonAnimation extends Animation {

    public final int endMargin;
    public final int startMargin;
    public final MainPage page;
    public final RelativeLayout.LayoutParams params;

    public ActionButtonAnimation(MainPage page, RelativeLayout.LayoutParams params, int startMargin, int endMargin) {
        this.page = page;
        this.params = params;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The step is linear and truncates toward zero; e.g. start 200, end 0, time 0.33 gives 200
        // + (int)(-66.0) = 134.
        params.bottomMargin = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);
        page.mActionButtonContainer.setLayoutParams(params);
    }
}
