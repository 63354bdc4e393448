/*
 * When a page finishes loading, this client posts a DialogShownEvent and forces an "iaa" tracking
 * update. A URL is offered first to the base link client and then to the preference store, and
 * open dialogs are dismissed whenever either one takes it.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.acps.AcpsUtils
import app.core.DialogShownEvent
import org.greenrobot.eventbus.EventBus
import app.core.PreferenceStore

class FragmentWebViewClient(activity: FragmentActivity) : AcpsUtils.ExternalLinkClient() {
    val context: Context
    override fun onPageFinished(url: String) {
        EventBus.getDefault().post(DialogShownEvent())
        EventTracker.postForceUpdate(context, "iaa")
    }

    override fun shouldOverrideUrl(
        activity: Activity, view: WebView?,
        url: String?
    ): Boolean {
        if (!super.shouldOverrideUrl(activity, view, url)) {
            if (PreferenceStore.handleUrl(context, url)) {
                AcpsUtils.dismissDialogs()
                return true
            }
            // Neither handler took the URL, so false lets the web view load it itself.
            return false
        } else {
            AcpsUtils.dismissDialogs()
            return true
        }
    }

    init {
        context = activity
    }
}
