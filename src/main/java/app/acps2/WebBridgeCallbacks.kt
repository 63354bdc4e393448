/*
 * Implementations get the parsed JSON payloads, which may be null, and the Activity in which
 * dialogs or IAA views appear. The interface holds no state and sets no order of calls.
 */
package app.acps2

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject

/**
 * What JsMessageBridge does with each key of a page message.
 */
interface WebBridgeCallbacks {
    fun setUpKey(setup: JSONArray?)
    fun log(message: Any?)
    fun onReady(context: Activity)
    fun showDialog(context: Activity, app: JSONObject?)
    fun refreshIaa(context: Activity)
    fun dispatchEvent(`object`: Any?, key: String?)
    fun handleIaaConfig(context: Activity, app: JSONObject?)
    fun showIaa(context: Activity, app: JSONObject?)
    fun postMessage(`object`: Any?, key: String?)
}
