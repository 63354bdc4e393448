package app.network

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.applovin.exoplayer2.c0_2
import handlers.ErrorHandler
import org.json.JSONObject

class JsonPostRequest(
    url: String,
    @JvmField val body: JSONObject,
    listener: c0_2,
    errorListener: ErrorHandler
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * The JSON text is encoded with the platform default charset, which is UTF-8 on Android.
     */
    override fun getBody(): ByteArray = body.toString().toByteArray()
    override fun getBodyContentType(): String = "application/json"
}
