/*
 * Runnable carrying a context and two strings; kind 0 shows the send-email failure dialog with
 * them, and any other kind opens channel info on the MainPage with the same two strings.
 */
package app.core;

import android.content.Context;

import app.dialogs.DialogHelper;
import live.free.tv.MainPage;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Context context;
    public final String first;
    public final String second;

    public DeferredAction(int kind, Context context, String errorReference, String source) {
        this.kind = kind;
        this.context = context;
        this.first = errorReference;
        this.second = source;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.second;
        String str2 = this.first;
        Context context = this.context;
        switch (i) {
            case 0:
                DialogHelper.createSendEmailFailureDialog(context, str2, str).show();
                return;
            default:
                ((MainPage) context).openChannelInfoById(str2, str);
                return;
        }
    }
}
