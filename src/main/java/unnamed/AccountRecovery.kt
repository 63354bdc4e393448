/*
 * Retrofit declaration of three form-encoded POST calls. Each takes its target through @Url, so an
 * absolute address replaces the base and a relative one resolves against it. Fields go into the
 * form body under the names given, and each method returns an unexecuted Call for the caller to
 * execute or enqueue.
 */
package unnamed

import live.free.tv.login.api.LookUpUserResponse
import live.free.tv.login.api.RequestEmailVerifyResponse
import live.free.tv.login.api.VerifyEmailResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The Retrofit service of network.ApiClient (base "https://l.api.example/acps2/"); the account
 * calls of app.account go through it, each to the full service URL it is given.
 */
interface AccountRecovery {

    @FormUrlEncoded
    @POST
    fun requestEmailVerify(@Url url: String, @Field("email") email: String): Call<RequestEmailVerifyResponse>

    @FormUrlEncoded
    @POST
    fun verifyEmail(@Url url: String, @Field("verifyToken") verifyToken: String, @Field("code") code: String): Call<VerifyEmailResponse>

    @FormUrlEncoded
    @POST
    fun lookUpUser(@Url url: String, @Field("email") email: String, @Field("mbId") mbId: String): Call<LookUpUserResponse>
}
