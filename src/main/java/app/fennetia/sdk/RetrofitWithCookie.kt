/*
 * Builds a Retrofit client whose OkHttp stack carries a session cookie across requests, kept in
 * one SharedPreferences entry. On each call AddCookiesInterceptor reads the stored string into a
 * Cookie header. ReceivedCookiesInterceptor then runs the request and merges any Set-Cookie values
 * back into that entry, so the next request sends them.
 */
package app.fennetia.sdk

import android.content.Context
import app.core.ServerOverride
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitWithCookie(
    private val mContext: Context,
    baseUrl: String = Api.SERVER_URL,
    timeout: Long = 25L
) {
    // ================= Retrofit service =================
    private val mOkHttpClient: OkHttpClient
    private val mRetrofit: Retrofit
    val retrofit: Retrofit
        get() = mRetrofit

    // ================= Interceptor =================
    inner class AddCookiesInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            // This runs before the response interceptor because application interceptors run in
            // the order they were added in init.
            getUserCookie()?.let { requestBuilder.addHeader("Cookie", it) }
                ?: logException(Exception("Cookie is null"))
            return chain.proceed(requestBuilder.build())
        }
    }

    inner class ReceivedCookiesInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalResponse = chain.proceed(chain.request())
            // set-cookie maybe has multi cookies, split it
            if (originalResponse.headers("Set-Cookie").isNotEmpty()) {
                // Received cookies are merged by name with the stored ones. Taking text before the
                // first space keeps "name=value;" and drops the attributes.
                val cookies = LinkedHashMap<String, String>()
                // Stored entries are space-separated "name=value;" items, so "a=1; b=2;" gives
                // keys a and b, and a missing trailing semicolon is restored.
                getUserCookie()?.split(" ")?.filter { it.isNotBlank() }?.forEach {
                    cookies[it.substringBefore("=")] = it.removeSuffix(";") + ";"
                }
                // A later header replaces the earlier value of the same name but keeps its first
                // position in the LinkedHashMap. With "a=1; b=2;" stored and "b=3; Path=/"
                // received, the entry becomes "a=1; b=3;".
                originalResponse.headers("Set-Cookie").forEach {
                    val pair = it.split(" ")[0].removeSuffix(";") + ";"
                    cookies[pair.substringBefore("=")] = pair
                }
                setUserCookie(
                    cookies.values.joinToString(" ")
                )
            }

            return originalResponse
        }
    }

    private fun setUserCookie(cookie: String) {
        val preferences = mContext.getSharedPreferences(
            "FORTUNE_BOX_RETROFIT_SHARED_PREFERENCE", 0
        )
        val editor = preferences.edit()
        editor.putString("COOKIE", cookie)
        // commit writes synchronously, so the next request's getUserCookie already sees the merged
        // value.
        editor.commit()
    }

    private fun getUserCookie(): String? {
        return mContext.getSharedPreferences(
            "FORTUNE_BOX_RETROFIT_SHARED_PREFERENCE", 0
        ).getString("COOKIE", "")
    }

    // ================= Retrofit service =================
    init {
        // Both the connect and read timeouts use the constructor's value in seconds, which is 25
        // by default.
        mOkHttpClient = OkHttpClient.Builder().addInterceptor(AddCookiesInterceptor())
            .addInterceptor(ReceivedCookiesInterceptor())
            .addInterceptor(ServerOverride())
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS).build()

        mRetrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .client(mOkHttpClient).baseUrl(baseUrl).build()
    }
}
