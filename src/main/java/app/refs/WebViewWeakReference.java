/*
 * Weak reference to a WebView that does not keep it from garbage collection.
 */
package app.refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewWeakReference extends WeakReference<WebView> {
    public WebViewWeakReference(WebView webView) {
        super(webView);
    }
}
