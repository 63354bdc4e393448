/*
 * Bundles one of several deferred jobs into a Runnable. Each constructor sets a what code and
 * stores its arguments in the key and three untyped slots; run switches on that code and casts the
 * slots back to the types that branch expects. Code 0 sets a JavaScript variable in a web view,
 * and 1 calls MainPage.hideLoadingAndShowEditEmail. Codes 2 and 3 log channel heartbeat and zip
 * code prompt events, and any other code logs a comment cancel-dislike event.
 */
package app.acps2

import android.content.Context
import android.util.ArrayMap
import app.core.ChannelItem
import app.core.TvList
import app.settings.EventTracker
import com.synelix.commonlib.init.ACPSWebView
import live.free.tv.MainPage
import org.json.JSONObject

class TaskRunnable : Runnable {
    private val what: Int
    private val key: String
    private val obj1: Any?
    private val obj2: Any?
    private val obj3: Any?

    constructor(obj1: Any?, key: String, obj3: String, obj2: Any?, what: Int) {
        // The general form lets the caller pick the branch with what, so the slot types must match
        // that branch's casts. For example, what 1 needs a MainPage in obj1 and Strings in obj2
        // and obj3.
        this.what = what
        this.obj1 = obj1
        this.key = key
        this.obj3 = obj3
        this.obj2 = obj2
    }

    constructor(context: Context, srcService: String, dstService: String, deeplink: String) {
        // The deeplink goes into obj1, the context into obj2 and dstService into obj3, matching
        // the casts in branch 3.
        what = 3
        key = srcService
        obj3 = dstService
        obj1 = deeplink
        obj2 = context
    }

    constructor(activity: Context, trigger: String, channelData: TvList, ecommerceData: ChannelItem) {
        what = 2
        obj1 = channelData
        obj2 = ecommerceData
        obj3 = activity
        key = trigger
    }

    constructor(value: Any, webView: ACPSWebView, key: String, varDict: String) {
        what = 0
        obj1 = value
        obj2 = webView
        this.key = key
        obj3 = varDict
    }

    override fun run() {
        when (what) {
            0 -> {
                val varDict = obj3 as String
                val value = obj1
                val webView = obj2 as ACPSWebView
                try {
                    // Strings are quoted as JS literals; other values are inserted through
                    // toString, and varDict is inserted as is, so both must already be valid
                    // JavaScript.
                    if (value is String) webView.loadUrl("javascript:setVariable(${jsString(key)}, ${jsString(value)}, $varDict)") else webView.loadUrl("javascript:setVariable(${jsString(key)}, $value, $varDict)")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                MainPage.hideLoadingAndShowEditEmail(obj1 as MainPage, key, obj3 as String, obj2 as String)
            }

            2 -> {
                val channelData = obj1 as TvList
                val ecommerceData = obj2 as ChannelItem
                val activity = obj3 as Context
                val paramMap = ArrayMap<String, Any>()
                EventTracker.addChannelParams(channelData, paramMap)
                EventTracker.addEpisodeParams(ecommerceData, paramMap)
                // Vector source params are added only when the context is a MainPage.
                if (activity is MainPage) {
                    EventTracker.addVectorSourceParams(paramMap, activity.currentVector)
                }
                paramMap["trigger"] = key
                EventTracker.logEvent(activity, "channelHeartbeatIssue", paramMap)
            }

            3 -> {
                val dstService = obj3 as String
                val deeplink = obj1 as String
                val activity = obj2 as Context
                val paramMap = ArrayMap<String, Any>().apply {
                    put("action", key)
                    put("zipCode", dstService)
                }
                paramMap["by"] = deeplink
                EventTracker.logEvent(activity, "zipCodePrompt", paramMap)
            }

            else -> {
                // This branch also handles every what outside 0 to 3, so the general constructor
                // must then supply a JSONObject in obj1, a Context in obj2 and a String in obj3.
                val comment = obj1 as JSONObject
                val srcService = obj3 as String
                val activity = obj2 as Context
                val paramMap = ArrayMap<String, Any>()
                EventTracker.addCommentParams(paramMap, comment)
                paramMap["commentId"] = key
                paramMap["by"] = srcService
                EventTracker.addDeviceParams(paramMap)
                EventTracker.logEvent(activity, "commentCancelDislike", paramMap)
            }
        }
    }

    /**
     * JSONObject.quote makes a JS string literal, and % becomes %25 so the javascript: URL decodes
     * back to the original percent signs.
     */
    private fun jsString(text: String): String = JSONObject.quote(text).replace("%", "%25")
}
