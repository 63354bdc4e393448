/*
 * Follows the same POST flow as ConfigClient. A parsed reply goes to a new l0_2 built on this
 * fetcher, and a failure goes to an IaaErrorListener given the URL, this fetcher, the context and
 * the payload.
 */
package app.network

import android.content.Context
import com.applovin.exoplayer2.a.l0_2
import org.json.JSONObject

/**
 * Posts the IAA request info; the reply goes to an l0_2 on this fetcher, which reads [request] for
 * the activity and listener.
 */
class IaaFetcher(@JvmField val request: Any) {

    fun send(context: Context, url: String, payload: JSONObject) {
        VolleyClient.getInstance(context).enqueue(
            JsonPostRequest(url, payload, { text -> l0_2(this).onResponse(parseJson(text)) },
                IaaErrorListener(url, this, context, payload))
        )
    }
}
