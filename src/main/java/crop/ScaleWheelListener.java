/*
 * Links a horizontal wheel to zooming of the crop image. a() re-fits the image to the crop bounds,
 * b() calls the view's i(), and c(delta) moves the scale toward a target around the center of the
 * view's r rectangle, with l() for positive deltas and k() otherwise.
 */
package crop;

import android.graphics.RectF;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class ScaleWheelListener implements HorizontalProgressWheelView.a_2 {
    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.activity.o.setImageToWrapCropBounds();
    }

    @Override
    public final void b() {
        this.activity.o.i();
    }

    @Override
    public final void c(float delta) {
        UCropActivity activity = this.activity;
        if (delta > 0.0f) {
            GestureCropImageView imageView = activity.o;
            float currentScale = imageView.getCurrentScale();
            // Each unit of delta moves the scale by one 15000th of the gap between the max and min
            // scale; for example, max 10, min 1 and delta 1500 add 0.9. A positive delta passes
            // the target straight to l(), with no lower-bound check.
            float targetScale = (delta * ((activity.o.getMaxScale() - activity.o.getMinScale()) / 15000.0f)) + currentScale;
            RectF rect = imageView.r;
            imageView.l(targetScale, rect.centerX(), rect.centerY());
            return;
        }
        GestureCropImageView imageView2 = activity.o;
        float currentScale2 = imageView2.getCurrentScale();
        float targetScale2 = (delta * ((activity.o.getMaxScale() - activity.o.getMinScale()) / 15000.0f)) + currentScale2;
        RectF rect2 = imageView2.r;
        float centerX = rect2.centerX();
        float centerY = rect2.centerY();
        // Zooming out happens only while the target stays at or above the min scale. k() gets the
        // ratio of target to current: for example, current 2 and target 1.1 give 0.55, and a zero
        // delta gives a ratio of 1.
        if (targetScale2 >= imageView2.getMinScale()) {
            imageView2.k(targetScale2 / imageView2.getCurrentScale(), centerX, centerY);
        }
    }
}
