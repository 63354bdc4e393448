/*
 * Enqueues a JSON POST on the shared Volley queue. A reply is parsed and handed to a new
 * MultiCallbackListener built on this client. A failure goes to a ConfigErrorListener given the
 * URL, this client, the context and the payload. parseJson is the shared parser for the other
 * senders in this package.
 */
package app.network

import android.content.Context
import app.draritra.vlive.ui.dialogs.fragments.MultiCallbackListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Posts the device info to the config service; the reply goes to a MultiCallbackListener on this
 * client, which reads [holder] for the activity and load options.
 */
class ConfigClient(@JvmField val holder: Any) {

    fun send(context: Context, url: String, payload: JSONObject) {
        VolleyClient.getInstance(context).enqueue(
            JsonPostRequest(url, payload, { text -> MultiCallbackListener(this).onResponse(parseJson(text)) },
                ConfigErrorListener(url, this, context, payload))
        )
    }
}

/**
 * An unparsable reply is passed on as null, which the reply handlers ignore.
 */
internal fun parseJson(text: String?): JSONObject? {
    // Null text becomes "", which fails to parse and so also ends as null. Text that holds a JSON
    // array gives null too.
    return try {
        JSONObject(text ?: "")
    } catch (e: JSONException) {
        null
    }
}
