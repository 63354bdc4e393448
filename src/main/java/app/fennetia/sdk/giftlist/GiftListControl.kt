/*
 * Fetches gift-list data from the server and hands it to callbacks supplied by the caller. Each
 * public function launches a coroutine on the main dispatcher that runs preExecute, builds a
 * Service from RetrofitWithCookie, suspends on one request and passes the parsed result to
 * processResult. Any exception is logged instead of rethrown, and postExecute always runs last.
 */
package app.fennetia.sdk.giftlist

import android.content.Context

import app.fennetia.sdk.RetrofitWithCookie
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.GiftListMyEntriesResult
import app.fennetia.sdk.results.GiftListMyWinsResult
import app.fennetia.sdk.results.GiftListResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object GiftListControl {

  /**
   * Retrofit generates the implementation, resolving each path against the base URL of the
   * Retrofit instance it is created from.
   */
  interface Service {

    /**
     * Sends listType and start as form-encoded body fields, while the other two endpoints post an
     * empty request.
     */
    @FormUrlEncoded
    @POST("deadline_gift/get_list")
    suspend fun getResultAsync(
        @Field("list_type") listType: String,
        @Field("start") start: Int
    ): GiftListResult


    @POST("deadline_gift/get_entry_records")
    suspend fun getMyEntriesResultAsync(): GiftListMyEntriesResult


    @POST("deadline_gift/get_lucky_histories")
    suspend fun getMyWinsResultAsync(): GiftListMyWinsResult

  }

  /**
   * Returns the launched Job so the caller can cancel it, and every callback runs on the main
   * thread.
   */
  fun getResult(
      context: Context,
      type: String,
      startFrom: Int,
      preExecute: (() -> Unit)? = null,
      postExecute: (() -> Unit)? = null,
      processResult: ((GiftListResult) -> Unit)? = null
  ) = GlobalScope.launch(Dispatchers.Main) {

    try {
      preExecute?.invoke()

      // A new Retrofit instance and Service are built on every call.
      val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)
      processResult?.invoke(service.getResultAsync(type, startFrom))
    }
    catch (e: Exception) {
      // A failure, including one thrown by preExecute or processResult, reaches the caller only as
      // a skipped processResult.
      logException(Exception(e))
    }
    finally {
      // Runs after success, failure or cancellation, so anything preExecute shows can be undone
      // here.
      postExecute?.invoke()
    }
  }


  fun getMyEntries(
      context: Context,
      preExecute: (() -> Unit)? = null,
      postExecute: (() -> Unit)? = null,
      processResult: ((GiftListMyEntriesResult) -> Unit)? = null
  ) = GlobalScope.launch(Dispatchers.Main) {

    try {
      preExecute?.invoke()

      val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)
      processResult?.invoke(service.getMyEntriesResultAsync())
    }
    catch (e: Exception) {
      logException(Exception(e))
    }
    finally {
      postExecute?.invoke()
    }
  }


  fun getMyWins(
      context: Context,
      preExecute: (() -> Unit)? = null,
      postExecute: (() -> Unit)? = null,
      processResult: ((GiftListMyWinsResult) -> Unit)? = null
  ) = GlobalScope.launch(Dispatchers.Main) {

    try {
      preExecute?.invoke()

      val service = RetrofitWithCookie(context).retrofit.create(Service::class.java)
      processResult?.invoke(service.getMyWinsResultAsync())
    }
    catch (e: Exception) {
      logException(Exception(e))
    }
    finally {
      postExecute?.invoke()
    }
  }
}
