/*
 * Keeps an action button enabled only while every registered radio group has a selection. Each
 * check change records whether that group now has a checked button, then scans all recorded
 * states. The first group still false greys out and disables the button; otherwise the button
 * turns yellow and is enabled.
 */
package live.free.tv.fragments;

import android.util.ArrayMap;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import live.free.tv.classes.TvRadioGroupTableLayout;
import live.free.tv_us.R;

public final class UserInfoCheckListener implements TvRadioGroupTableLayout.OnCheckedChangeListener {
    public final TextView actionButton;
    public final String actionText;
    /**
     * Keyed by radio group. A group only counts once it is put here, so callers seed each group
     * with false to keep the button disabled until all groups are checked.
     */
    public final ArrayMap checkedStates;

    public UserInfoCheckListener(TextView userInfoPageCustomizeText, String actionText) {
        this.actionButton = userInfoPageCustomizeText;
        this.actionText = actionText;
        this.checkedStates = new ArrayMap<>();
    }

    @Override
    public final void onCheckedChanged(TvRadioGroupTableLayout radioGroup) {
        // -1 means no button in the group is checked.
        Boolean hasChecked = radioGroup.getCheckedRadioButtonId() != -1;
        this.checkedStates.put(radioGroup, hasChecked);
        for (Iterator it = checkedStates.entrySet().iterator();
             it.hasNext();) {
            Map.Entry pair = (Map.Entry) it.next();
            if (pair.getValue().equals(false)) {
                actionButton.setText(actionText);
                actionButton.setBackgroundResource(R.drawable.bg_capsule_gray45);
                actionButton.setEnabled(false);
                return;
            }
        }
        actionButton.setText(actionText);
        actionButton.setBackgroundResource(R.drawable.bg_capsule_yellow);
        actionButton.setEnabled(true);
    }
}
