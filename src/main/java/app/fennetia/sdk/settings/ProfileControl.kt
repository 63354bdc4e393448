/*
 * Sends nickname, gender and age as a form POST to user/set_basic_information and passes the
 * parsed ProfileResult to a callback. getResult runs on the main dispatcher, calling preExecute,
 * then the request, then postExecute.
 */
package app.fennetia.sdk.settings

import android.content.Context
import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.ProfileResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object ProfileControl {

    fun getResult(
        context: Context,
        nickname: String,
        gender: Int = -1,
        age: Int = -1,
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null,
        processResult: ((ProfileResult) -> Unit)? = null,
    ) = GlobalScope.launch(Dispatchers.Main) {
        try {
            preExecute?.invoke()
            // A cookie-aware Retrofit is built on every call, and exceptions from it or from
            // processResult are caught below.
            RetrofitWithCookie(context).retrofit.create(Service::class.java)
                .getResultAsync(nickname, gender, age)
                .also { processResult?.invoke(it) }
        } catch (e: Exception) {
            logException(Exception(e))
        } finally {
            // Runs after both success and failure.
            postExecute?.invoke()
        }
    }

    interface Service {
        @FormUrlEncoded
        @POST("user/set_basic_information")
        suspend fun getResultAsync(
            @Field("nickname") nickname: String,
            @Field("gender") gender: Int,
            @Field("age") age: Int,
        ): ProfileResult
    }
}
