/*
 * Stores the inverse of a checkbox under "shouldShowGoogleHomeInstruction", so ticking it turns
 * the Google Home instruction off and unticking turns it back on.
 */
package app.dialogs;

import android.content.Context;
import android.widget.CompoundButton;

import app.settings.GuidePrefs;

public final class GoogleHomeInstructionListener
        implements CompoundButton.OnCheckedChangeListener {

    public final Context context;

    public GoogleHomeInstructionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GuidePrefs.putBoolean(context, "shouldShowGoogleHomeInstruction", !isChecked);
    }

}
