package app.network

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

class IaaErrorListener(
    private val url: String,
    private val fetcher: IaaFetcher,
    private val context: Context,
    private val payload: JSONObject
) : Response.ErrorListener {

    /**
     * The primary URL has no trailing slash, unlike the one matched for the other Iaa retry.
     */
    override fun onErrorResponse(error: VolleyError) {
        error.message

        // Only a failed request to the primary host is retried on the backup host
        if (url != "https://api.example/prod/client/getiaa")
            return

        // The backup URL differs from the primary, so a second failure is not retried again.
        fetcher.send(
            context,
            "https://backup-api.example/prod/client/getiaa",
            payload
        )
    }
}
