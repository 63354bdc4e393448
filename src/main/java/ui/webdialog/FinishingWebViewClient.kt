/*
 * Web view client for dialogs that stay hidden until content loads. On the first finished page it
 * reports the url to the callback and shows the presenter's dialog, while link handling comes from
 * the base client.
 */
package ui.webdialog

import android.app.Activity
import android.webkit.WebView
import com.synelix.commonlib.iaa.html.FocusableWebView
import iaa.DialogController.DialogCallbackConfig

internal class FinishingWebViewClient(
    private val activity: Activity,
    private val webView: FocusableWebView,
    private val config: DialogCallbackConfig,
    private val presenter: WebDialogPresenter
) : WebDialogPresenter.UrlOverrideWebViewClient(presenter, activity, config) {

    override fun onPageFinished(view: WebView, url: String) {
        // Nothing happens once the activity is finishing or destroyed, so no dialog appears over a
        // closing screen.
        if (activity.isFinishing || activity.isDestroyed) return
        // The dialog is shown only once, after the first page has finished loading.
        if (!webView.firstLoad) return
        webView.firstLoad = false
        // Errors from the callback or from show are printed, not rethrown, and firstLoad stays
        // cleared either way.
        try {
            config.callback?.onPageFinished(url)
            presenter.dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
