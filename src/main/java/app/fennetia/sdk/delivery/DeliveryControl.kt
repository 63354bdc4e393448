/*
 * Sends shipping-address requests for a gift to the server and hands the parsed results back to
 * callers on the main thread. Each call launches a coroutine, runs the optional preExecute hook,
 * builds a new cookie-carrying Retrofit service, awaits the suspend request and passes the result
 * to processResult, then runs postExecute. Failures are wrapped and logged instead of reaching the
 * caller.
 */
package app.fennetia.sdk.delivery

import android.content.Context
import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.DeliveryGetResult
import app.fennetia.sdk.results.DeliveryUpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal object DeliveryControl {
    /**
     * Returns the launched Job, and the callbacks run on the main thread, so they may touch views
     * directly.
     */
    fun getResult(
        context: Context,
        giftId: Int,
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null,
        processResult: ((DeliveryGetResult) -> Unit)? = null
    ) = GlobalScope.launch(Dispatchers.Main) {
        try {
            preExecute?.invoke()
            // An exception thrown inside processResult is also caught below, so callback errors
            // are logged rather than propagated.
            RetrofitWithCookie(context).retrofit.create(Service::class.java)
                .getResultAsync(giftId).apply {
                    processResult?.invoke(this)
                }
        } catch (e: Exception) {
            logException(Exception(e))
        } finally {
            // Runs after both success and a logged failure, so anything set up in preExecute can
            // be undone in either case.
            postExecute?.invoke()
        }
    }

    /**
     * Optional address fields default to empty strings, which are still posted as empty form
     * fields rather than left out.
     */
    fun update(
        context: Context,
        giftId: Int,
        email: String,
        fullName: String,
        streetAddress: String,
        streetAddress2: String = "",
        city: String = "",
        region: String = "",
        zip: String,
        phone: String,
        cellphone: String = "",
        preExecute: (() -> Unit)? = null,
        postExecute: (() -> Unit)? = null,
        processResult: ((DeliveryUpdateResult) -> Unit)? = null
    ) = GlobalScope.launch(Dispatchers.Main) {
        try {
            preExecute?.invoke()
            RetrofitWithCookie(context).retrofit.create(Service::class.java)
                .getUpdateResultAsync(
                    giftId = giftId,
                    email = email,
                    fullName = fullName,
                    streetAddress = streetAddress,
                    streetAddress2 = streetAddress2,
                    city = city,
                    region = region,
                    zip = zip,
                    phone = phone,
                    cellphone = cellphone
                ).apply {
                    processResult?.invoke(this)
                }
        } catch (e: Exception) {
            logException(Exception(e))
        } finally {
            postExecute?.invoke()
        }
    }

    /**
     * Each method is a form-encoded POST whose parameters map one-to-one onto the named form
     * fields, and the response body is parsed into the declared result type by the Retrofit
     * instance's converter.
     */
    interface Service {
        @FormUrlEncoded
        @POST("deadline_gift/get_shipping_address")
        suspend fun getResultAsync(
            @Field("d_gift_id") giftId: Int
        ): DeliveryGetResult

        @FormUrlEncoded
        @POST("deadline_gift/update_shipping_address")
        suspend fun getUpdateResultAsync(
            @Field("d_gift_id") giftId: Int,
            @Field("mail") email: String,
            @Field("full_name") fullName: String,
            @Field("street_address") streetAddress: String,
            @Field("street_address_2") streetAddress2: String,
            @Field("city") city: String,
            @Field("region") region: String,
            @Field("zip") zip: String,
            @Field("phone") phone: String,
            @Field("cellphone") cellphone: String
        ): DeliveryUpdateResult
    }
}
