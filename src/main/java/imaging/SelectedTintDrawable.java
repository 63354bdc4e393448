/*
 * Shows one drawable in every state and tints it with tintColor, in SRC_ATOP mode, only while the
 * state is selected.
 */
package imaging;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectedTintDrawable extends StateListDrawable {
    public final int tintColor;

    public SelectedTintDrawable(Drawable drawable, int tintColor) {
        this.tintColor = tintColor;
        addState(
                new int[]{android.R.attr.state_selected},
                drawable);
        // The empty state set matches any state, so the same drawable shows when the state is not
        // selected.
        addState(new int[]{}, drawable);
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean selected = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }
        // The filter is cleared on each change to not-selected, so the tint does not remain after
        // deselection.
        if (selected) {
            setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
