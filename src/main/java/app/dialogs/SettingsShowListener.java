/*
 * Show listener that marks the user as viewing content through Settings2 as soon as its dialog
 * appears. WebViewCancelListener sets the same flag back to false.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import live.free.tv.MainPage;

import app.settings.Settings2;

public final class SettingsShowListener implements DialogInterface.OnShowListener {
    public final Context context;

    public SettingsShowListener(MainPage context) {
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Settings2.setUserViewingContent(context, true);
    }
}
