package app.image.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A base {@link app.image.target.Target} that ignores load and lifecycle callbacks and reports
 * {@link Integer#MIN_VALUE} as both its width and height.
 */
public abstract class BaseTarget<Z> implements Target<Z> {
  /**
   * Fixed at Integer.MIN_VALUE by the constructor and never changed.
   */
  public final int width;
  public final int height;

  @Nullable
  public Request request;

  /**
   * Constructor for {@code BaseTarget}.
   *
   * <p>Uses {@link Integer#MIN_VALUE} as both the width and height.
   */
  public BaseTarget() {
    // Both sizes are fixed at Integer.MIN_VALUE. The constructor throws if this pair fails the
    // size check.
    if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
          + " but given width: -2147483648 and height: -2147483648");
    }
    this.width = Integer.MIN_VALUE;
    this.height = Integer.MIN_VALUE;
  }

  @Override
  public final void setRequest(@Nullable Request request) {
    this.request = request;
  }

  @Override
  public final void getSize(@NonNull SizeReadyCallback cb) {
    cb.onSizeReady(width, height);
  }

  @Nullable
  @Override
  public final Request getRequest() {
    return request;
  }

  @Override
  public final void onStart() {
    // Do nothing.
  }

  @Override
  public final void onStop() {
    // Do nothing.
  }

  @Override
  public final void onDestroy() {
    // Do nothing.
  }

  @Override
  public final void onLoadStarted(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public final void onLoadFailed(@Nullable Drawable errorDrawable) {
    // Do nothing.
  }

  /** This method does nothing. */
  @Override
  public final void removeCallback(@NonNull SizeReadyCallback cb) {
    // Do nothing, this class does not retain SizeReadyCallbacks.
  }
}
