/*
 * One OkHttpClient shared through a static field; every request passes the ServerOverride
 * interceptor, and hosts resolve through Ipv4Dns.
 */
package api.mbnow

import app.core.ServerOverride
import okhttp3.OkHttpClient

/**
 * The one client of the web search; it prefers IPv4 addresses like the app's other clients.
 */
object MbNowClient {
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .dns(Ipv4Dns())
        .addInterceptor(ServerOverride())
        .build()
}
