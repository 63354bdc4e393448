/*
 * Holds four untyped arguments and an action code, and on run casts the arguments to the types the
 * chosen action needs before acting. Code 1 calls a page function in an ACPSWebView, code 2 logs a
 * commentDislike event, and every other code logs a userReport event through EventTracker.
 */
package app.settings

import android.content.Context
import android.util.ArrayMap
import com.synelix.commonlib.init.ACPSWebView
import com.safedk.android.internal.partials.AppLovinNetworkBridge
import app.core.ChannelItem
import app.core.TvList
import org.json.JSONObject
import app.settings.EventTracker

/**
 * Runs one of several deferred actions; [c] selects the action and [d]..[g] hold its arguments.
 */
class g0_2(
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val c: Int
) : Runnable {
    override fun run() {
        // Codes 1 and 2 pick fixed actions; any other value falls through to the userReport event.
        when (c) {
            1 -> {
                // Each cast throws ClassCastException if the caller put arguments of other types
                // in d to g for this code.
                val view = d as ACPSWebView
                val key = e as String
                val info = f as JSONObject
                val cta = g as String
                try {
                    // Key and cta go through JSONObject.quote so they become JavaScript string
                    // literals, while info is inserted as raw JSON text. For key a, info {"x":1}
                    // and cta ok, the URL is javascript:didReactOnDialogActionByTrigger("a",
                    // {"x":1}, "ok").
                    AppLovinNetworkBridge.webviewLoadUrl(
                        view,
                        "javascript:didReactOnDialogActionByTrigger(" + JSONObject.quote(key) + ", " + info +
                            ", " + JSONObject.quote(cta) + ")"
                    )
                } catch (error: Exception) {
                    // An exception from loading is printed and swallowed, so run still returns
                    // normally.
                    error.printStackTrace()
                }
            }
            2 -> {
                val json = d as JSONObject
                val commentId = e as String
                val by = f as String
                val context = g as Context
                val map = ArrayMap<String, Any>()
                EventTracker.addCommentParams(map, json)
                // commentId and by are put after the comment fields, so they replace any key of
                // the same name that addCommentParams added.
                map.put("commentId", commentId)
                map.put("by", by)
                EventTracker.addDeviceParams(map)
                EventTracker.logEvent(context, "commentDislike", map)
            }
            else -> {
                val list = d as TvList
                val map = e as Map<String, Any>
                val channel = f as ChannelItem
                val context = g as Context
                // The caller's map is handed to the helpers and then logged as is, not copied.
                EventTracker.addChannelParams(list, map)
                EventTracker.addEpisodeParams(channel, map)
                EventTracker.logEvent(context, "userReport", map)
            }
        }
    }
}
