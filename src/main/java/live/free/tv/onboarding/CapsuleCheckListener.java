/*
 * Keeps an action label in step with a set of radio-group tables. Each change records whether the
 * reporting group now has a checked button. The label is enabled with highlight styling only when
 * every recorded group is checked. Otherwise it gets the gray capsule: it stays enabled with
 * checkedText when the page allows skipping, and is disabled with uncheckedText when it does not.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.ArrayMap;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import live.free.tv.classes.TvRadioGroupTableLayout;
import live.free.tv_us.R;

public final class CapsuleCheckListener implements TvRadioGroupTableLayout.OnCheckedChangeListener {
    public final OnboardingPage page;
    public final TextView label;
    public final String checkedText;
    public final String uncheckedText;
    /**
     * Last known checked state per group. A group enters the map only after it fires a change, so
     * a group that was never touched does not count as unchecked.
     */
    public final ArrayMap<TvRadioGroupTableLayout, Boolean> checkedStates;

    public CapsuleCheckListener(final OnboardingPage page, final TextView label, final String checkedText, final String uncheckedText) {
        this.page = page;
        this.label = label;
        this.checkedText = checkedText;
        this.uncheckedText = uncheckedText;
        this.checkedStates = new ArrayMap<>();
    }

    @Override
    public void onCheckedChanged(TvRadioGroupTableLayout group) {
        // An id of -1 means the group has no checked button.
        boolean isChecked = group.getCheckedRadioButtonId() != -1;
        checkedStates.put(group, isChecked);
        Iterator<Map.Entry<TvRadioGroupTableLayout, Boolean>> iterator = checkedStates.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry <TvRadioGroupTableLayout, Boolean> entry = iterator.next();
            final Boolean state = entry.getValue();
            // The first false entry decides the outcome and returns at once. For example, with two
            // groups where one is checked and one is not, the label stays gray.
            if (state.equals(false)) {
                // one of them is unselected
                if (page.skipEnabled) {
                    label.setText(checkedText);
                    label.setBackground(page.context.getResources().getDrawable(R.drawable.bg_capsule_gray_shadow));
                } else {
                    label.setText(uncheckedText);
                    label.setBackground(page.context.getResources().getDrawable(R.drawable.bg_capsule_gray_shadow));
                    label.setEnabled(false);
                }
                return;
            }
        }
        // all groups are selected, show the related button
        label.setText(uncheckedText);
        // A non-empty buttonColor must be a string Color.parseColor accepts, such as "#FFCC00", or
        // parsing throws.
        if (!page.buttonColor.equals("")) {
            // custom styling
            label.getBackground().clearColorFilter();
            // SRC_IN tints whatever background is currently set, which may still be the gray
            // capsule from an earlier unchecked pass.
            label.getBackground().setColorFilter(Color.parseColor(page.buttonColor), PorterDuff.Mode.SRC_IN);
        } else {
            // default styling
            label.setBackground(page.context.getResources().getDrawable(R.drawable.bg_capsule_yellow_shadow));
        }
        // Re-enables the label, since the non-skip branch disables it.
        label.setEnabled(true);
    }
}
