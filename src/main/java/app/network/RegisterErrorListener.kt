package app.network

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

class RegisterErrorListener(
    private val url: String,
    private val fetcher: RegisterFetcher,
    private val context: Context,
    private val payload: JSONObject
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        error.message

        // Only a failed request to the primary host is retried on the backup host
        if (url != "https://api.example/prod/client/register")
            return

        // The backup URL fails the primary check, so registration is retried at most once.
        fetcher.send(
            context,
            "https://backup-api.example/prod/client/register",
            payload
        )
    }
}
