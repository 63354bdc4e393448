/*
 * Takes JSON messages posted from page JavaScript and sends each top-level key to the matching
 * bridge callback, passing the activity where a handler needs it. Keys are handled in the JSON
 * object's iteration order. Any key without its own case goes to the bridge's general postMessage
 * along with its value and name.
 */
package app.acps2

import android.app.Activity
import android.webkit.JavascriptInterface
import org.json.JSONObject

class JsMessageBridge(private val activity: Activity, bridge: AcpsJsBridge) {

    /**
     * The bridge is stored as WebBridgeCallbacks, so only that interface's methods are called on
     * it.
     */
    private val bridge: WebBridgeCallbacks = bridge

    private val readyKey = "ready"
    private val setupKey = "setup"
    private val logKey = "log"
    private val dialogKey = "dialog"
    private val reloadKey = "reload"
    private val updateKey = "update"
    private val iaaKey = "iaa"
    private val iaaWithIdKey = "iaaWithId"

    @JavascriptInterface
    fun postMessage(jsonString: String) {
        // A malformed string throws here, before the per-key try, so no key is handled.
        val json = JSONObject(jsonString)
        val keys = json.keys()
        while (keys.hasNext()) {
            // Each key has its own try, so a bad value, such as a reload that is not a boolean, is
            // logged and the remaining keys still run.
            try {
                val key = keys.next()
                when (key) {
                    setupKey -> bridge.setUpKey(json.getJSONArray(key))
                    logKey -> bridge.log(json[key])
                    readyKey -> bridge.onReady(activity)
                    dialogKey -> bridge.showDialog(activity, json.getJSONObject(key))
                    // Reload refreshes only when its value is true; false does nothing.
                    reloadKey -> if (json.getBoolean(key)) {
                        bridge.refreshIaa(activity)
                    }
                    updateKey -> bridge.dispatchEvent(json[key], key)
                    iaaKey -> bridge.handleIaaConfig(activity, json.getJSONObject(key))
                    iaaWithIdKey -> bridge.showIaa(activity, json.getJSONObject(key))
                    else -> bridge.postMessage(json[key], key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
