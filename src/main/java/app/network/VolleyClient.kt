/*
 * Shares one Volley queue per process, built lazily on first use from the application context over
 * a HurlStack given a ServerOverride.
 */
package app.network

import android.content.Context
import com.android.volley.Request
import app.core.ServerOverride
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley

class VolleyClient(context: Context) {
    @JvmField
    val queue: Lazy<RequestQueue> = lazy {
        Volley.newRequestQueue(context.applicationContext, HurlStack(ServerOverride()))
    }

    companion object {
        @JvmField
        @Volatile
        var instance: VolleyClient? = null

        /**
         * Double-checked locking: the second check under the lock stops two racing threads from
         * each creating a client.
         */
        fun getInstance(context: Context): VolleyClient =
            instance ?: synchronized(this) {
                instance ?: VolleyClient(context).also { instance = it }
            }
    }

    fun <T> enqueue(request: Request<T>) {
        queue.value.add(request)
    }
}
