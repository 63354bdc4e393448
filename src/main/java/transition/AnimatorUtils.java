/*
 * Combines up to two optional animators into a single Animator.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class AnimatorUtils {
  @Nullable
  public static Animator mergeAnimators(
          @Nullable ValueAnimator animator,
          @Nullable ObjectAnimator objectAnimator) {
    // Null inputs are dropped: one animator present is returned as is, both null returns null, and
    // two are wrapped in an AnimatorSet that plays them together.
    if (animator == null) {
      return objectAnimator;
    } else if (objectAnimator == null) {
      return animator;
    } else {
      final AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(animator, objectAnimator);

      return animatorSet;
    }
  }
}
