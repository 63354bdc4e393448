/*
 * Adds a User-Agent header to every request, built from a fixed library prefix followed by the
 * WebView default user agent for the owning ApiClient's context.
 */
package network

import android.webkit.WebSettings

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor internal constructor(val owner: ApiClient) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val newRequest = request.newBuilder()
        val newUserAgent = "CommonLib/11203 " + WebSettings.getDefaultUserAgent(owner.context)
        // addHeader appends, so a User-Agent already on the request stays alongside this one.
        newRequest.addHeader("User-Agent", newUserAgent)

        return chain.proceed(newRequest.build())
    }
}
