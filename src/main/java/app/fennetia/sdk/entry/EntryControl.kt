/*
 * Sends an earn-entry request to the server and passes the parsed EarnEntryResult to optional
 * caller callbacks. getEarnEntryResult starts a coroutine on the main dispatcher and calls
 * preExecute first. It then builds the Service from a cookie-aware Retrofit, posts the stored "Id"
 * uid, entry number, special event value and validation hash, and hands the result to
 * processResult. Any exception is logged, not rethrown, and postExecute runs afterwards in every
 * case.
 */
package app.fennetia.sdk.entry

import android.content.Context
import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.Utils
import app.fennetia.sdk.getInt
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.EarnEntryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object EntryControl {

    interface Service {
        @FormUrlEncoded
        @POST("tv_gift/earn_entry")
        suspend fun getEarnEntryResultAsync(
            @Field("uid")
            uid: Int,
            @Field("entry_num")
            entryNum: Int,
            @Field("special_event")
            specialEvent:  Int,
            @Field("validation_hash")
            validationHash: String,
        ): EarnEntryResult
    }

    fun getEarnEntryResult(
        context: Context,
        entryNum: Int,
        specialEvent: Int = 0,
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null,
        processResult: ((EarnEntryResult) -> Unit)? = null,
    ): Job {
        // GlobalScope ties the request to no lifecycle, so the returned Job is the caller's only
        // means of cancelling it.
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                // Because preExecute runs inside the try, an exception it throws skips the request
                // but still reaches postExecute.
                preExecute?.invoke()
                val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)
                val result = service.getEarnEntryResultAsync(
                    uid = context.getSharedPref().getInt("Id"),
                    entryNum = entryNum,
                    specialEvent = specialEvent,
                    validationHash = Utils.createValidationHash(context),
                )
                // Runs only on success; an exception thrown here is logged like a network failure.
                processResult?.invoke(result)
            } catch (e: Exception) {
                logException(e)
            } finally {
                postExecute?.invoke()
            }
        }
    }
}
