/*
 * One cancel listener shared by several dialogs, with the mode deciding how the untyped target is
 * used. Mode 0 treats it as a Context and reloads the tab pages if a global refresh flag is set.
 * Mode 1 blanks and destroys a WebView. Any other mode runs the target as an optional Runnable.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import app.core.ApiClient;
import app.collections2.AppStateFlags;
import live.free.tv.dialogs.LeaveCommentDialog;

public final class MultiCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final Object target;

    public MultiCancelListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                Context context = (Context) target;
                if (AppStateFlags.needsRefresh) {
                    // The flag is cleared before the fetch, so a later cancel does not fetch again
                    // until something sets it once more.
                    AppStateFlags.needsRefresh = false;
                    ApiClient.getTabPages(context);
                }
                break;
            }

            case 1: {
                WebView webView = (WebView) target;
                // Loading about:blank first stops the current page before destroy releases the
                // WebView; the view must not be used after this.
                webView.loadUrl("about:blank");
                webView.destroy();
                break;
            }
            default: {
                Runnable onCancel = (Runnable) target;
                int flag = LeaveCommentDialog.NO_FLAG;
                if (onCancel != null) {
                    onCancel.run();
                }
                break;
            }
        }
    }
}
