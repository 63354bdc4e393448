/*
 * Posts a JSON object through Volley and hands the raw response text to the listeners.
 */
package app.network

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class JsonPostRequest(
    url: String,
    @JvmField val body: JSONObject,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * Encodes the current body as UTF-8 on each call.
     */
    override fun getBody(): ByteArray = body.toString().toByteArray()
    override fun getBodyContentType(): String = "application/json"
}
