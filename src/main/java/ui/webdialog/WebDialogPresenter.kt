/*
 * Builds a dialog holding a web view for the content's url, sized by getScreenSize and styled from
 * the content's optional colors. showDialog sets up the window, web view, header and close
 * controls. It then branches on config.dismissible: the dialog stays hidden until the first load
 * through FinishingWebViewClient, or it shows at once with PlainWebViewClient. Both clients send
 * link clicks through UrlOverrideWebViewClient.shouldOverride, and the inherited dialog field set
 * here is what FinishingWebViewClient shows.
 */
package ui.webdialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.acps.AcpsUtils.ExternalLinkClient
import app.draritra.vlive.ui.dialogs.fragments.ClickActionListener
import com.synelix.commonlib.R
import com.synelix.commonlib.iaa.html.FocusableWebView
import iaa.DialogController
import iaa.DialogController.DialogCallbackConfig

internal class WebDialogPresenter(val content: AdIaa) : DialogController() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun showDialog(iActivity: Context, config: DialogCallbackConfig) {
        // Runs before any early return, so a call that bails out below still dismisses the prior
        // dialog.
        this.dismissDialog()
        val size = getScreenSize(iActivity)
        // Zero means getScreenSize found no window manager, and then nothing is built.
        if (size.x == 0 || size.y == 0) return
        val activity = iActivity as Activity
        val dialog = Dialog(activity).apply {
            // Stored at once so FinishingWebViewClient can later show it through presenter.dialog.
            this@WebDialogPresenter.dialog = this
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.commonlib_html_iaa_dialog)
        }
        // Without a window, or without a web view in the layout, the stored dialog is never shown.
        val window = dialog.window ?: return
        window.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(size.x, size.y)
        }
        val webView = dialog.findViewById<FocusableWebView>(R.id.iaaWebView) ?: return
        webView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            defaultTextEncodingName = "UTF-8"
            domStorageEnabled = true
            databaseEnabled = true
        }
        webView.webChromeClient = WebChromeClient()
        // Web contents debugging turns on only for debuggable builds, and this static setting
        // covers every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(0 != (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        dialog.run {
            findViewById<TextView>(R.id.iaaDialogHeaderTextView)?.let { header ->
                header.text = content.title
                // Each color is an optional string for Color.parseColor, and null keeps the
                // layout's own color.
                if (content.titleColor != null) header.setTextColor(Color.parseColor(content.titleColor))
            }
        }
        dialog.run {
            findViewById<RelativeLayout>(R.id.iaaDialogHeaderRelativeLayout)?.let { headerLayout ->
                if (content.backgroundColor != null) headerLayout.setBackgroundColor(Color.parseColor(content.backgroundColor))
            }
        }
        dialog.run {
            findViewById<TextView>(R.id.closeIaaDialogTextView)?.let { close ->
                close.setOnClickListener(ClickActionListener(2, webView, this@WebDialogPresenter))
                if (content.closeColor != null) close.setTextColor(Color.parseColor(content.closeColor))
            }
        }
        // Back or an outside touch blanks the page through type 0 of WebViewCancelListener.
        dialog.setOnCancelListener(WebViewCancelListener(webView, 0))
        // Non-dismissible dialogs stay hidden here, and FinishingWebViewClient fires the callback
        // and shows the dialog on the first finished load.
        if (!config.dismissible) {
            webView.loadUrl(content.url)
            webView.webViewClient = FinishingWebViewClient(activity, webView, config, this)
            return
        }
        val targetUrl = content.url
        // Dismissible dialogs show at once, but not over an activity that is going away.
        if (activity.isFinishing || activity.isDestroyed) return
        webView.loadUrl(targetUrl)
        webView.webViewClient = PlainWebViewClient(this, activity, config)
        try {
            // The callback gets the target url before loading ends, and PlainWebViewClient then
            // ignores the real page-finished event.
            config.callback?.onPageFinished(targetUrl)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Fits a 9:16 web view plus the close bar below the status bar; (0, 0) without a window manager.
    private fun getScreenSize(context: Context): Point {
        // Without the window service the result is (0, 0), which makes showDialog return.
        val manager = context.getSystemService("window") as? WindowManager ?: return Point(0, 0)
        val screen = Point()
        manager.defaultDisplay.getSize(screen)
        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        val margin = (8.0f * context.resources.displayMetrics.density).toInt()
        val cancelHeight = context.resources.getDimensionPixelSize(R.dimen.iaa_webview_dialog_cancel_height)
        // Example: a 1080x2000 screen with a 60 px status bar, density 2 (margin 16) and a 100 px
        // close bar gives height 1924 and width 972. fullHeight is then 1728 + 100 = 1828, which
        // fits, so the result is 972x1828.
        var height = screen.y - statusBarHeight - margin
        var width = screen.x * 90 / 100
        val fullHeight = (width * 1.777778f).toInt() + cancelHeight
        // When the page is too tall, the width shrinks instead. On a 1080x1800 screen the height
        // is 1724 and fullHeight is 1828, so the width becomes (1724 - 100) / 1.777778 = 913.
        if (fullHeight > height) {
            width = ((height - cancelHeight) / 1.777778f).toInt()
        } else {
            height = fullHeight
        }
        return Point(width, height)
    }

    /**
     * Both shouldOverrideUrlLoading overloads, the older string one and the request one, pass the
     * url to shouldOverride with the activity and the config callback.
     */
    @Suppress("DEPRECATION")
    open class UrlOverrideWebViewClient(
        private val presenter: WebDialogPresenter,
        private val activity: Activity,
        private val config: DialogCallbackConfig
    ) : android.webkit.WebViewClient() {

        fun shouldOverride(
            activity: Activity,
            client: ExternalLinkClient?,
            webView: WebView,
            url: String
        ): Boolean {
            return client?.shouldOverrideUrl(activity, webView, url) ?: run {
                if (url.startsWith("market://")) presenter.dismissDialog()
                ExternalLinkClient().shouldOverrideUrl(activity, webView, url)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            shouldOverride(activity, config.callback, view, url)

        @RequiresApi
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            shouldOverride(activity, config.callback, view, request.url.toString())
    }
}
