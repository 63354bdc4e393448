/*
 * Holds the views of a balloon layout as final references, so callers reach each child directly
 * instead of searching the view tree. The constructor fills every field once, and getRoot returns
 * the outer FrameLayout, which the ViewBinding contract treats as the layout's top view.
 */
package app.balloon.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

public final class BalloonLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RadiusLayout radiusLayout;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final VectorTextView textView;

  /**
   * rootView, leftFrame and middleFrame share the FrameLayout type, so the compiler cannot catch
   * them passed in the wrong position. Note also that textView comes sixth and rightFrame seventh,
   * unlike the field order.
   */
  public BalloonLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull AppCompatImageView iconView, @NonNull RadiusLayout radiusLayout,
      @NonNull FrameLayout middleFrame, @NonNull VectorTextView textView,
      @NonNull FrameLayout rightFrame) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.iconView = iconView;
    this.radiusLayout = radiusLayout;
    this.middleFrame = middleFrame;
    this.textView = textView;
    this.rightFrame = rightFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
