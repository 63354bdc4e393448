/*
 * Builds one AccountRecovery API on construction, backed by Retrofit with a Gson converter. Its
 * OkHttp client has 30-second connect, read and write timeouts. It runs the user-agent interceptor
 * before ServerOverride, in the order they are added. Retrofit callbacks run on a fixed pool of
 * ten threads, and each ApiClient creates its own pool.
 */
package network

import android.content.Context

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import app.core.ServerOverride
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.AccountRecovery

class ApiClient internal constructor(val context: Context) {
    val api: AccountRecovery

    init {
        CopyOnWriteArrayList<Any>()

        // The interceptor keeps this instance to read context per request; context is already set
        // as a constructor property.
        val userAgentInterceptor = UserAgentInterceptor(this)
        val client = OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(ServerOverride())
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl("https://l.api.example/acps2/")
                .client(client)
                .callbackExecutor(Executors.newFixedThreadPool(10))
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        api = retrofit.create<AccountRecovery>(AccountRecovery::class.java)
    }

}
