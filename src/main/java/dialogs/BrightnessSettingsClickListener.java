/*
 * On a click, this listener cancels the dialog and starts the system write-settings screen for
 * this package for a result. The activity then gets requestCode back in onActivityResult when the
 * user returns.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.dialogs.BaseAlertDialog;

/**
 * Positive button of the brightness permission dialog: closes it and opens the system page where
 * the app may be allowed to change the screen brightness.
 */
public final class BrightnessSettingsClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    /**
     * context must be an Activity, because onClick casts it to start the settings screen for a
     * result.
     */
    public final Context context;
    public final int requestCode;

    public BrightnessSettingsClickListener(BaseAlertDialog dialog, Context context, int requestCode) {
        this.dialog = dialog;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // The package URI points the settings screen at this app alone rather than at a list of
        // all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
