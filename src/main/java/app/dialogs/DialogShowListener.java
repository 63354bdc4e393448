/*
 * Marks the user as viewing content through Settings2 as soon as the dialog appears; cancel
 * handlers such as the web view one clear the flag again.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import app.settings.Settings2;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;

    public DialogShowListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Settings2.setUserViewingContent(this.context, true);
    }
}
