/*
 * Links a horizontal wheel to rotation of the crop image. a() re-fits the image to the crop
 * bounds, b() calls the view's i(), and c(delta) rotates the image about the center of the view's
 * r rectangle. Unlike the click listeners, c does not re-fit the image; that is left to a().
 */
package crop;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class RotationWheelListener implements HorizontalProgressWheelView.a_2 {
    public final UCropActivity activity;

    public RotationWheelListener(UCropActivity activity) {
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
        GestureCropImageView imageView = this.activity.o;
        // Wheel movement is scaled down by 42: a delta of 84 rotates 2 degrees and 21 rotates 0.5.
        // A zero delta changes nothing.
        float deltaAngle = delta / 42;

        RectF rect = imageView.r;

        float px = rect.centerX();
        float py = rect.centerY();

        if (deltaAngle != 0) {

            // 1. Make the rotation matrix
            Matrix rotateMatrix = imageView.f;
            // Each call adds its small angle to the f matrix in place, so a drag builds up as the
            // sum of its deltas.
            rotateMatrix.postRotate(deltaAngle, px, py);

            // 2. Set it back to the image view
            imageView.setImageMatrix(rotateMatrix);

            // 3. Make callback if needed
            TransformImageView.b_2 listener = imageView.i;
            if (listener != null) {

                // 3.1. Get current angle
                float angle = imageView.c(rotateMatrix);

                // 3.2. Make callback
                ((UCropActivity.a) listener).a(angle);
            }
        }
    }
}
