/*
 * Carries one pending analytics event and sends it to EventTracker when run. The four untyped
 * fields are cast inside run according to c, so the caller must fill them with exactly the types
 * that branch expects, or run throws.
 */
package app.settings

import android.content.Context
import android.util.ArrayMap
import org.json.JSONObject
import app.settings.EventTracker

/**
 * Logs one event on the tracker's thread; [c] selects it and [d]..[g] hold its arguments.
 */
class h0_2(
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val c: Int
) : Runnable {
    override fun run() {
        // Code 1 logs a changed user setting; any other value logs a comment like.
        when (c) {
            1 -> {
                val map = ArrayMap<String, Any?>()
                // d must be a non-null String here, while e and f may be null because they are
                // cast to nullable types.
                map.put("key", d as String)
                map.put("oldValue", e as String?)
                map.put("newValue", f as String?)
                // g must be a Context in both branches, since the event is logged with it.
                EventTracker.logEvent(g as Context, "userMetadataUpdate", map)
            }
            else -> {
                // In this branch d must be a JSONObject that addCommentParams reads into the map,
                // and e and f must be non-null Strings.
                val json = d as JSONObject
                val map = ArrayMap<String, Any>()
                EventTracker.addCommentParams(map, json)
                map.put("commentId", e as String)
                map.put("by", f as String)
                EventTracker.addDeviceParams(map)
                EventTracker.logEvent(g as Context, "commentLike", map)
            }
        }
    }
}
