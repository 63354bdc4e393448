/*
 * On cancel of the web view dialog, clears the viewing-content flag set when the dialog was shown,
 * posts an EmptyListEvent, and tears down the dialog's web view.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import live.free.tv.classes.TvFocusableWebView;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;
import events.EmptyListEvent;
import app.settings.Settings2;

public final class WebViewCancelListener2 implements DialogInterface.OnCancelListener {
    public final Context context;
    public final View rootView;

    public WebViewCancelListener2(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Settings2.setUserViewingContent(this.context, false);
        EventBus.getDefault().post(new EmptyListEvent());
        View rootView = this.rootView;
        TvFocusableWebView webView = rootView.findViewById(R.id.dialog_webview_wv);
        // The blank page replaces the current one before destroy releases the view. After destroy,
        // the web view must not be used again, so this listener should run only once per dialog.
        webView.loadUrl("about:blank");
        webView.destroy();
    }
}
