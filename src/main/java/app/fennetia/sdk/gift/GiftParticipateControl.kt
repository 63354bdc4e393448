/*
 * Sends a gift participation request to deadline_gift/participate_v2 and hands the parsed
 * GiftParticipateResult to a caller callback. getResult launches in GlobalScope on the main
 * dispatcher and returns the Job. It runs preExecute, awaits the suspend Service call, then runs
 * processResult, and calls postExecute in a finally block.
 */
package app.fennetia.sdk.gift

import android.content.Context

import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.GiftParticipateResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object GiftParticipateControl {

    /**
     * The Field annotations map parameters to form keys, so numberOfAll is sent as enter_entry_num
     * and getSp as no_consumption.
     */
    internal interface Service {
        @FormUrlEncoded
        @POST("deadline_gift/participate_v2")
        suspend fun getResultAsync(
            @Field("d_gift_id") giftId: Int,
            @Field("version") version: String,
            @Field("enter_entry_num") numberOfAll: Int,
            @Field("no_consumption") getSp: Boolean
        ): GiftParticipateResult
    }

    /*
    * コルーチン版、suspend関数を使用する
    */
    fun getResult(
        context: Context,
        giftId: Int,
        enterNum: Int,
        noConsumption: Boolean,
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null,
        processResult: ((GiftParticipateResult) -> Unit)? = null
    ) = GlobalScope.launch(Dispatchers.Main) {

        // Failures are only logged, so processResult is skipped and the caller learns of them only
        // through postExecute.
        try {
            preExecute?.invoke()

            val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)

            // The version field is always the fixed string "16000" and is not taken from the
            // caller.
            val result = service.getResultAsync(giftId, "16000", enterNum, noConsumption)

            processResult?.invoke(result)
        } catch (e: Exception) {
            logException(e)
        } finally {
            postExecute?.invoke()
        }
    }
}
