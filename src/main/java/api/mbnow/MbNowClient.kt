package api.mbnow

import okhttp3.OkHttpClient

/**
 * The one HTTP client of the web search requests; host lookups prefer IPv4 addresses.
 */
object MbNowClient {
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder().dns(Ipv4Dns()).build()
}
