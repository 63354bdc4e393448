// Stand-in for SafeDK's AppLovinNetworkBridge: injected by AppLovin's build step, not a Maven artifact; it loads the URL as the wrapped call did.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

public final class AppLovinNetworkBridge {
    public static void webviewLoadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
