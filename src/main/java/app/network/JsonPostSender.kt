/*
 * Sends a JSON POST through the shared Volley queue with an empty success handler. The error
 * handler only reads the error message and discards it.
 */
package app.network

import android.content.Context
import org.json.JSONObject

/**
 * Posts a JSON log entry; nobody waits for the reply, and a failed post is dropped.
 */
class JsonPostSender {

    fun postJson(context: Context, url: String, payload: JSONObject) {
        VolleyClient.getInstance(context).enqueue(JsonPostRequest(url, payload, { }, { error -> error.message }))
    }
}
