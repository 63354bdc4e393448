package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * A simple concrete subclass of {@link app.image.target.ImageViewTarget} that allows the use of a
 * {@link Drawable} resource directly.
 */
public final class DrawableImageViewTarget extends ImageViewTarget<Drawable> {
  public DrawableImageViewTarget(ImageView view) {
    super(view);
  }

  /**
   * Null is passed straight through, which clears the view on load start, failure or clear.
   */
  @Override
  public final void setResource(@Nullable Drawable resource) {
    view.setImageDrawable(resource);
  }
}
