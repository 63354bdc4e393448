/*
 * Posted to a thread, calls the page's trigger check in the web view with the quoted key and the
 * args and params JSON written in as literals.
 */
package app.acps2

import com.synelix.commonlib.init.ACPSWebView
import org.json.JSONArray
import org.json.JSONObject

class ActionScriptRunnable(private val webView: ACPSWebView, private val key: String, private val args: JSONArray, private val params: JSONObject) : Runnable {
    override fun run() {
        try {
            // Escaping % as %25 keeps the percent signs intact when the javascript: URL is
            // decoded.
            webView.loadUrl("javascript:checkPerformActionIfNeedByTrigger(${JSONObject.quote(key).replace("%", "%25")}, $args, $params)")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
