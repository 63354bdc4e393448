/*
 * Builds a StateListDrawable that shows one icon when its view is checked and another otherwise,
 * with optional cross-fades between them.
 */
package app.textstyle;

import com.mikepenz.iconics.IconicsDrawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;

public final class CheckableDrawables {

  public static StateListDrawable createCheckableDrawable(
      Context context,
      final IconicsDrawable uncheckedDrawable,
      final IconicsDrawable checkedDrawable,
      boolean transitionEnabled) {

    final StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(
        new int[] { android.R.attr.state_checked },
        checkedDrawable);
    // The negated attribute matches states without state_checked, so the two entries together
    // cover every state and one of them always applies.
    stateListDrawable.addState(
        new int[] { -android.R.attr.state_checked },
        uncheckedDrawable);
    // When enabled, both fade directions use the platform's short animation time; the context is
    // only read in this branch.
    if (transitionEnabled) {
      final Resources resources = context.getResources();
      final int duration =
          resources.getInteger(android.R.integer.config_shortAnimTime);
      stateListDrawable.setEnterFadeDuration(duration);
      stateListDrawable.setExitFadeDuration(duration);
    }
    return stateListDrawable;
  }
}
