/*
 * On click, rotates the crop image a fixed 90 degrees around the center of the view's r rectangle
 * by post-rotating the view's f matrix. It passes the resulting angle to the listener when one is
 * set, then re-fits the image to the crop bounds.
 */
package crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;

// 回轉
public final class RotateRightClickListener implements View.OnClickListener {
    public final UCropActivity activity;

    public RotateRightClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UCropActivity activity = this.activity;
        GestureCropImageView imageView = activity.o;
        float deltaAngle = 90;
        RectF rect = imageView.r;
        float px = rect.centerX();
        float py = rect.centerY();
        if (deltaAngle != 0) {
            // 1. Make the rotation matrix
            Matrix rotateMatrix = imageView.f;
            // Applied in place on top of the existing matrix, so repeated clicks add up: four
            // clicks add 360 degrees.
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
