/*
 * Hands each URL first to the base link client and then to the preference store, and closes open
 * dialogs when either handles it. Each finished page posts a DialogShownEvent plus a forced "iaa"
 * tracking update.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import app.acps.AcpsUtils
import app.core.DialogShownEvent
import org.greenrobot.eventbus.EventBus
import app.core.PreferenceStore
import live.free.tv.MainPage

class MainPageWebViewClient(page: MainPage) : AcpsUtils.ExternalLinkClient() {
    /**
     * This is set from the page in init, so both callbacks resolve preferences and tracking
     * against that MainPage.
     */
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
            return false
        } else {
            AcpsUtils.dismissDialogs()
            return true
        }
    }

    init {
        context = page
    }
}
