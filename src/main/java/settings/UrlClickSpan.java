/*
 * A ClickableSpan that keeps the URLSpan it stands for and the Context on which to open dialogs.
 * The URL is read from the span only at tap time and passed to DialogHelper's web view dialog
 * tagged "inAppBrowser"; the tapped widget is not used.
 */
package settings;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.dialogs.DialogHelper;

/**
 * Takes the place of a URLSpan in HTML text: a tap opens the link in the in-app browser.
 */
public final class UrlClickSpan extends ClickableSpan {
    public final URLSpan span;
    public final Context context;

    public UrlClickSpan(URLSpan span, Context context) {
        this.span = span;
        this.context = context;
    }

    @Override
    public final void onClick(View widget) {
        DialogHelper.createWebViewDialog(context, "", span.getURL(), "inAppBrowser").show();
    }
}
