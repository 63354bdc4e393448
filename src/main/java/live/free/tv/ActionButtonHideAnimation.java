/*
 * Moves MainPage's mActionButtonContainer by animating its bottom margin from startMargin to
 * endMargin, writing into the given layout params and reapplying them every frame.
 */
package live.free.tv;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public final class ActionButtonHideAnimation extends Animation {
    public final MainPage page;
    public final RelativeLayout.LayoutParams params;
    public final int startMargin;
    public final int endMargin;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The step is linear with truncation; e.g. start 0, end -150, time 0.5 gives a margin of
        // -75, and time 1 lands exactly on endMargin.
        params.bottomMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
        page.mActionButtonContainer.setLayoutParams(params);
    }

    public ActionButtonHideAnimation(MainPage page, RelativeLayout.LayoutParams params, int startMargin, int endMargin) {
        this.page = page;
        this.params = params;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }
}
