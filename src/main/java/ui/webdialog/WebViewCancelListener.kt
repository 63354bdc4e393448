/*
 * Handles dialog cancellation by type. Type 0 blanks a web view's page, and any other type clears
 * pending handler work of a loading dialog.
 */
package ui.webdialog

import android.content.DialogInterface
import android.view.KeyEvent
import com.synelix.commonlib.iaa.html.FocusableWebView
import live.free.tv.dialogs.AdLoadingDialog

internal class WebViewCancelListener(private val target: KeyEvent.Callback, private val type: Int) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                // target must match type, or this cast fails with ClassCastException.
                val webView = target as FocusableWebView
                webView.loadUrl("about:blank")
            }
            else -> {
                val loadingDialog = target as AdLoadingDialog
                loadingDialog.handler.removeCallbacksAndMessages(null)
            }
        }
    }
}
