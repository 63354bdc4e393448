/*
 * Cancel listener for the web view dialog. It clears the viewing-content flag, posts
 * EmptyListEvent, and then blanks and destroys the WebView found by id in the held view.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.classes.TvFocusableWebView;
import live.free.tv_us.R;

import app.settings.Settings2;
import events.EmptyListEvent;
import org.greenrobot.eventbus.EventBus;

public final class WebViewCancelListener implements DialogInterface.OnCancelListener {
    public final Context context;
    public final View view;

    public WebViewCancelListener(MainPage context, View view) {
        this.context = context;
        this.view = view;
    }

    // despawn webview on cancel
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Settings2.setUserViewingContent(context, false);

        EventBus.getDefault().post(new EmptyListEvent());

        // The held view must contain dialog_webview_wv, or webView0 is null and the next call
        // throws.
        final TvFocusableWebView webView0 = this.view.findViewById(R.id.dialog_webview_wv);
        // Loading about:blank first replaces the current page before the WebView is destroyed.
        webView0.loadUrl("about:blank");
        // After destroy() this WebView must not be used again, so this dialog view cannot be
        // reshown.
        webView0.destroy();
    }
}
