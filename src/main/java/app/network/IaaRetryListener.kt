package app.network

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError

class IaaRetryListener(
    private val url: String,
    private val fetcher: IaaRequest,
    private val context: Context,
    private val attempt: Int,
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        error.message

        // Only a failed request to the primary host is retried on the backup host
        if (url != "https://api.example/prod/client/getiaa/")
            return

        // The same attempt value is passed on; the backup URL fails the check above, so retries
        // stop after one.
        fetcher.send(
            attempt,
            context,
            "https://backup-api.example/prod/client/getiaa/",
        )
    }

}
