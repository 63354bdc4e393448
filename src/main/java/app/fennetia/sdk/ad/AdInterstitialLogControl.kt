/*
 * Sends interstitial ad events to the server as a form POST and passes the parsed reply to
 * optional callbacks. getResult starts a coroutine on the main dispatcher, runs preExecute, builds
 * the Retrofit service, reads the stored impression count and posts it with the click flag, then
 * hands the result to processResult. Any exception is logged instead of thrown, and postExecute
 * runs in finally whether or not the request succeeded.
 */
package app.fennetia.sdk.ad

import android.content.Context
import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.getInt
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.AdInterstitialLogResult
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal object AdInterstitialLogControl {
    interface Service {
        @FormUrlEncoded
        @POST("rewarded_video/back_interstitial_log")
        suspend fun getResultAsync(
            @Field("position") position: Int,
            @Field("click") click: Int,
            @Field("version") version: Int,
            @Field("adunitid") adunitid: String,
            @Field("price_sum") priceSum: Float,
            @Field("impression") impression: Int
        ):  AdInterstitialLogResult
    }

    /**
     * Launched in GlobalScope, so the request is not tied to the caller's lifecycle; only the
     * returned Job can cancel it.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun getResult(
        context: Context,
        click: Int,
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null,
        processResult:((AdInterstitialLogResult) -> Unit)? = null,
    ) = GlobalScope.launch(Dispatchers.Main) {
        try {
            preExecute?.invoke()
            val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)
            val impression = context.getSharedPref().getInt("InterstitialImpression")
            // Position, version and price sum are always sent as zero and the ad unit id as a
            // fixed literal; only click and impression vary.
            val result = service.getResultAsync(0, click, 0, "", 0f, impression)
            processResult?.invoke(result)
        }catch (e: Exception) {
            logException(e)
        }finally {
            postExecute?.invoke()
        }
    }
}
