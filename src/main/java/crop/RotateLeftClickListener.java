/*
 * On click, rotates the crop image by the negative of its current angle, around the center of the
 * view's r rectangle. It then passes the resulting angle to the view's i listener, cast to
 * UCropActivity.a, and re-fits the image to the crop bounds.
 */
package crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;

// 回轉
public final class RotateLeftClickListener implements View.OnClickListener {
    public final UCropActivity activity;

    public RotateLeftClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UCropActivity activity = this.activity;
        GestureCropImageView imageView = activity.o;
        // For example, a current angle of 30 gives a delta of -30. At angle 0 the matrix step is
        // skipped, but the image is still re-fitted.
        float deltaAngle = -imageView.getCurrentAngle();
        RectF rect = imageView.r;
        float px = rect.centerX();
        float py = rect.centerY();
        if (deltaAngle != 0) {
            // 1. Make the rotation matrix
            Matrix rotateMatrix = imageView.f;
            // The rotation is applied in place to the view's f matrix, on top of whatever
            // transform it already holds.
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

        activity.o.setImageToWrapCropBounds();
    }
}
