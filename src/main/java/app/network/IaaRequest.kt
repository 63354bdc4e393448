/*
 * Sends a GET for one IAA on the shared Volley queue, parses the reply text and forwards it.
 * Errors go to an IaaRetryListener given the base URL, this request object, the context and the
 * id.
 */
package app.network

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Asks for one IAA by id, appended to the base URL. The reply goes to [request] when it is a
 * Volley listener.
 */
class IaaRequest(@JvmField val request: Any?) {

    interface Listener

    fun send(id: Int, context: Context, url: String) {
        VolleyClient.getInstance(context).enqueue(
            StringRequest(Request.Method.GET, url + id, { text ->
                @Suppress("UNCHECKED_CAST")
                (request as? Response.Listener<Any?>)?.onResponse(parseJson(text))
            }, IaaRetryListener(url, this, context, id))
        )
    }
}
