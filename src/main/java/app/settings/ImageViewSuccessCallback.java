/*
 * Picasso load callback that makes the target ImageView redraw once an image has arrived; load
 * errors are ignored.
 */
package app.settings;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

public final class ImageViewSuccessCallback implements Callback {
    public final Runnable afterSuccess;
    public final ImageView imageView;

    public ImageViewSuccessCallback(ImageView imageView) {
        this.imageView = imageView;
        afterSuccess = null;
    }

    @Override
    public final void onError(Exception exc) {
    }

    @Override
    public final void onSuccess() {
        // postInvalidate may be called from any thread and schedules the redraw on the UI thread.
        imageView.postInvalidate();
        Runnable runnable = afterSuccess;
        if (runnable != null) {
            runnable.run();
        }
    }
}
