/*
 * Fetches details for one gift from deadline_gift/get_info and passes the parsed GiftDetailResult
 * to a callback. getResult launches in GlobalScope on the main dispatcher, so the work is not tied
 * to any lifecycle. It calls preExecute, awaits the suspend Service call, then runs processResult,
 * and runs postExecute in finally.
 */
package app.fennetia.sdk.giftdetail

import android.content.Context

import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.GiftDetailResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object GiftDetailControl {

    internal interface Service {
        @FormUrlEncoded
        @POST("deadline_gift/get_info")
        suspend fun getResult(
            @Field("d_gift_id") giftId: Int
        ): GiftDetailResult
    }

    /*
    * コルーチン版、suspend関数を使用する
    */
    fun getResult(
        context: Context,
        giftId: Int,
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null,
        processResult: ((GiftDetailResult) -> Unit)? = null
    ) = GlobalScope.launch(Dispatchers.Main) {

        try {
            preExecute?.invoke()

            // A new cookie-aware Retrofit instance and service proxy are built on every call.
            val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)

            val result = service.getResult(giftId)

            processResult?.invoke(result)
        } catch (e: Exception) {
            // The caught exception is wrapped in a new Exception, with e as its cause, before
            // logging.
            logException(Exception(e))
        } finally {
            postExecute?.invoke()
        }
    }
}
