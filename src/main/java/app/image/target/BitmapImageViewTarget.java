package app.image.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A simple concrete subclass of {@link app.image.target.ImageViewTarget} that allows the use of a
 * {@link Bitmap} resource directly.
 */
public final class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {
  public BitmapImageViewTarget(ImageView view) {
    super(view);
  }

  /**
   * The bitmap goes straight to the view, and null clears the image.
   */
  @Override
  public final void setResource(Bitmap resource) {
    view.setImageBitmap(resource);
  }
}
