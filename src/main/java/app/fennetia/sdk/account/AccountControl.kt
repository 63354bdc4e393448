/*
 * Sends account login and registration requests to the server and hands each parsed result back
 * through optional callbacks. Each public method launches a coroutine on the main thread, calls
 * preExecute, builds a Retrofit Service, awaits the form POST, passes the result to processResult
 * and then calls postExecute. Login reads the Username, Password and HostId saved in shared
 * preferences, so these must already be stored, for example from a saved registration result.
 * Registration sends only the category and HostId.
 */
package app.fennetia.sdk.account

import android.content.Context
import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.getString
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.AccountLoginResult
import app.fennetia.sdk.results.AccountRegisterResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object AccountControl {
    /**
     * Form-encoded POST endpoints whose paths resolve against the base URL of the Retrofit
     * instance they are created from; each response body is parsed into the returned result
     * object.
     */
    interface Service {
        @FormUrlEncoded
        @POST("user/login_v4")
        suspend fun getLoginResultAsync(
                @Field("username") username: String?,
                @Field("password") password: String?,
                @Field("host_id") aid: String?,
                @Field("package_name") package_name: String,
                @Field("version") version: Int,
                @Field("nolog") nolog: Int
        ): AccountLoginResult

        @FormUrlEncoded
        @POST("user/register_v4")
        suspend fun getRegisterResultAsync(
                @Field("category") category: Int,
                @Field("host_id") aid: String?,
                @Field("package_name") package_name: String,
                @Field("version") version: Int,
                @Field("nolog") nolog: Int
        ): AccountRegisterResult
    }

    /**
     * Returns the Job so a caller can cancel it; because it runs on Dispatchers.Main, each
     * callback may touch views directly.
     */
    fun getLoginResult(context: Context, preExecute: (() -> Unit)? = null, postExecute: (() -> Unit)? = null, processResult: ((AccountLoginResult) -> Unit)? = null): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // The inner catch logs and swallows every Exception from preExecute, the request or
            // processResult, so control still reaches the final postExecute. Only a Throwable that
            // is not an Exception reaches the outer catch, which calls postExecute itself and
            // rethrows, so postExecute runs once on either path.
            try {
                try {
                    if (preExecute != null) {
                        preExecute()
                    }
                    // A new Retrofit instance and service proxy are built on every call.
                    val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)
                    // The suspend call pauses the coroutine without blocking the main thread;
                    // version 16000 and nolog 0 are fixed values sent with every request.
                    val result = service.getLoginResultAsync(
                            context.getSharedPref().getString("Username"),
                            context.getSharedPref().getString("Password"),
                            context.getSharedPref().getString("HostId"),
                            context.packageName,
                            16000,
                            0
                    )

                    if (processResult != null) {
                        processResult(result)
                    }
                } catch (e: Exception) {
                    logException(e)
                }
            } catch (e: Throwable) {
                if (postExecute != null) {
                    postExecute()
                }
                throw e
            }
            if (postExecute != null) {
                postExecute()
            }
        }
    }

    /**
     * Follows the same callback and error flow as getLoginResult; category defaults to 0 and is
     * sent as given, and no credentials go out, since the result's username and password are what
     * saveRegistrationInfo stores for later logins.
     */
    fun getRegisterResult(context: Context, category: Int = 0, preExecute: (() -> Unit)? = null, postExecute: (() -> Unit)? = null, processResult: ((AccountRegisterResult) -> Unit)? = null): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                try {
                    if (preExecute != null) {
                        preExecute()
                    }
                    //Register
                    val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)

                    val result = service.getRegisterResultAsync(
                            category,
                            context.getSharedPref().getString("HostId"),
                            context.packageName,
                            16000,
                            0
                    )

                    if (processResult != null) {
                        processResult(result)
                    }
                } catch (e: Exception) {
                    logException(e)
                }
            } catch (e: Throwable) {
                if (postExecute != null) {
                    postExecute()
                }
                throw e
            }

            if (postExecute != null) {
                postExecute()
            }
        }
    }

}
