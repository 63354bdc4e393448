/*
 * Intercepts web view URLs by offering each non-null one to the scheme handler, using the
 * constructor's activity, before falling back to the base link client.
 */
package app.settings

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import app.acps.AcpsUtils
import app.core.SchemeHandler

class ExternalLinkWebViewClient(val activity: Activity) : AcpsUtils.ExternalLinkClient() {
    override fun shouldOverrideUrl(presentingActivity: Activity, view: WebView?, url: String?): Boolean {
        if(url != null){
            if(SchemeHandler.handleUri(this.activity, Uri.parse(url))){
                return true
            }
        }
        // The base client's result is discarded, and returning true keeps the web view from
        // loading any URL itself.
        super.shouldOverrideUrl(presentingActivity, view, url)
        return true
    }
}
