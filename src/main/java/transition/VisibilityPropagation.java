/*
 * Base for start-delay strategies, with a helper that reads a view center stored under the center
 * key of propagationKeys.
 */
package transition;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class VisibilityPropagation extends TransitionDelay {
  public static final String[] propagationKeys = {
    "android:visibilityPropagation:visibility",
    "android:visibilityPropagation:center"
  };

  /** Returns the stored view center coordinate at the given index, or -1 when it is missing. */
  public static int getViewCenterCoordinate(
          @Nullable TransitionValues transitionValues, int coordinateIndex) {
    if (transitionValues == null) {
      return -1;
    }

    int[] viewCenter = (int[]) transitionValues.values.get("android:visibilityPropagation:center");
    if (viewCenter == null) {
      return -1;
    }
    // coordinateIndex indexes the stored int array directly, so it must be within the array's
    // length or the access throws.
    return viewCenter[coordinateIndex];
  }
}
