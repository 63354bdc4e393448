/*
 * Stores the opposite of the checkbox state under shouldShowBrightnessPermissionDialog, so ticking
 * the box saves false and unticking saves true, each time the box changes.
 */
package app.dialogs;

import android.content.Context;
import android.widget.CompoundButton;

import app.settings.GuidePrefs;

public final class BrightnessPermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;

    public BrightnessPermissionCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GuidePrefs.putBoolean(this.context, "shouldShowBrightnessPermissionDialog", !isChecked);
    }
}
