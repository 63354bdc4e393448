/*
 * Web view client that keeps the base link handling but ignores page-finished events, used when
 * the dialog is shown at once.
 */
package ui.webdialog

import android.app.Activity
import android.webkit.WebView
import iaa.DialogController.DialogCallbackConfig

internal class PlainWebViewClient(
    presenter: WebDialogPresenter,
    activity: Activity,
    config: DialogCallbackConfig
) : WebDialogPresenter.UrlOverrideWebViewClient(presenter, activity, config) {

    override fun onPageFinished(view: WebView, url: String) = Unit
}
