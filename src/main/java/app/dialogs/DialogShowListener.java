package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import app.settings.AppPrefs;

/**
 * Marks the user as viewing content once the dialog appears; WebViewCancelListener2 clears it.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;

    public DialogShowListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AppPrefs.setUserViewingContent(this.context, true);
    }
}
