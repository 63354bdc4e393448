package app.image.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

/** Receives the request, the size query and the results of an image load. */
public interface Target<R> extends LifecycleListener {
  /**
   * Callback called when a load starts.
   *
   * @param placeholder The placeholder drawable, or {@code null} if none should be shown.
   */
  void onLoadStarted(@Nullable Drawable placeholder);

  /**
   * Callback called when the resource could not be loaded.
   *
   * @param errorDrawable The error drawable, or {@code null} if none should be shown.
   */
  void onLoadFailed(@Nullable Drawable errorDrawable);

  /**
   * Called when a resource load succeeds and is ready to be displayed.
   *
   * @param resource The loaded resource that is now ready to be shown.
   */
  void onResourceReady(@NonNull Object resource);

  /**
   * Callback called when the loaded resource must be removed from this {@link Target}.
   *
   * @param placeholder The placeholder drawable to show instead, or {@code null}.
   */
  void onLoadCleared(@Nullable Drawable placeholder);

  /**
   * Asks this {@link Target} for the dimensions to use for its resource.
   *
   * @param cb The callback to call when dimensions are available.
   */
  void getSize(@NonNull SizeReadyCallback cb);

  /**
   * Removes a callback previously passed to {@link #getSize(SizeReadyCallback)}.
   *
   * @param cb The callback to cancel.
   */
  void removeCallback(@NonNull SizeReadyCallback cb);

  /**
   * Sets the request associated with this {@link Target}.
   *
   * @param request The request to associate with this {@link Target}.
   */
  void setRequest(@Nullable Request request);

  /**
   * Returns the request associated with this {@link Target} or {@code null} if there is none.
   */
  @Nullable
  Request getRequest();
}
