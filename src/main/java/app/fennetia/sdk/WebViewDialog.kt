/*
 * Shows a URL in a WebView inside a dismissable dialog, with caching turned off so each opening
 * loads the page fresh.
 */
package app.fennetia.sdk

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

/**
 * dialog webview
 */
object WebViewDialog {
    fun show(context: Context, url: String) {
        val md = MaterialDialog(context).apply {
            customView(R.layout.fennetia_dialog_webview, scrollable = false)
            negativeButton { dismiss() }
        }

        md.show()

        // The dialog is shown first, and then its inflated custom view is searched for the
        // WebView.
        val uiWebView = md.getCustomView().findViewById<WebView>(R.id.uiWebView)
        uiWebView.settings.setAppCacheEnabled(false)
        uiWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        uiWebView.loadUrl(url)
    }
}
