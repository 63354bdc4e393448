package app.network

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

class ConfigErrorListener(
    private val url: String,
    private val fetcher: ConfigClient,
    private val context: Context,
    private val payload: JSONObject
) : Response.ErrorListener {

    /**
     * A failure on any other host is dropped without notifying the caller.
     */
    override fun onErrorResponse(error: VolleyError) {
        error.message

        // Only a failed request to the primary host is retried on the backup host
        if (url != "https://api.example/prod/client/getconfig")
            return

        // The backup URL differs from the primary, so a failure there stops here instead of
        // retrying again.
        fetcher.send(
            context,
            "https://backup-api.example/prod/client/getconfig",
            payload
        )
    }
}
