package app.image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base {@link Target} for displaying resources in
 * an
 * {@link ImageView}.
 *
 * @param <Z> The type of resource that will be displayed in the wrapper {@link ImageView}.
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {
  /**
   * Non-null only while the shown resource is Animatable. onStart and onStop start and stop it.
   */
  @Nullable
  public Animatable animatable;

  public ImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public final void onLoadStarted(@Nullable Drawable placeholder) {
    // The resource is cleared before the placeholder is set, so the placeholder is what stays
    // shown.
    setResourceInternal((Z) null);
    animatable = null;
    setDrawable(placeholder);
  }

  @Override
  public final void onLoadFailed(@Nullable Drawable errorDrawable) {
    setResourceInternal((Z) null);
    animatable = null;
    setDrawable(errorDrawable);
  }

  @Override
  public final void onLoadCleared(@Nullable Drawable placeholder) {
    super.onLoadCleared(placeholder);
    // The animation is stopped before the reference is dropped, so it does not keep running
    // unreachable.
    if (animatable != null) {
      animatable.stop();
    }

    setResourceInternal((Z) null);
    animatable = null;
    setDrawable(placeholder);
  }

  @Override
  public final void onResourceReady(@NonNull Object resource) {
    // Unchecked cast: the resource must be a Z, or setResource will fail.
    setResourceInternal((Z) resource);
    // Animated resources are started as soon as they are shown.
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  @Override
  public final void onStart() {
    // Restarts only an animation stored by onResourceReady.
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public final void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }

  /**
   * Sets the given {@link android.graphics.drawable.Drawable} on the view using
   * {@link ImageView#setImageDrawable(android.graphics.drawable.Drawable)}.
   *
   * @param drawable The {@link Drawable} to display
   *                 in the view.
   */
  private void setDrawable(@Nullable Drawable drawable) {
    ((ImageView) view).setImageDrawable(drawable);
  }

  private void setResourceInternal(@Nullable Z resource) {
    setResource(resource);
  }

  /**
   * Sets the current resource on the
   * {@link ImageView}
   * hosted by this {@link app.image.target.ImageViewTarget}.
   *
   * @param resource The resource that is ready.
   */
  public abstract void setResource(@Nullable Z resource);
}
