package transition;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transitionseverywhere.Transition;

/**
 * Supplies the start delay a transition uses for one view, computed from its captured start and
 * end values, either of which may be null.
 */
public abstract class TransitionDelay {
  /**
   * Returns the start delay for the transition, based on the given start and end values.
   */
  public abstract long computeStartDelay(
          @NonNull ViewGroup sceneRoot,
          @NonNull Transition transition,
          @Nullable TransitionValues startValues,
          @Nullable TransitionValues endValues);
}
