package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * newsTickerList is the one field with a default, so it starts as an empty list when the login
 * response leaves it out.
 */
data class AccountLoginResult(
    @SerializedName("news_ticker_list")
    var newsTickerList: ArrayList<NewsStickerItem> = arrayListOf(),
    val status: String,
    val uid: Int,
    @SerializedName("entered_times")
    val enteredTimes: Int,
    @SerializedName("free_entry_limit")
    val freeEntryLimit: Int,
    @SerializedName("limited_entry")
    val limitedEntry: Int,
    @SerializedName("refill_period")
    val refillPeriod: Int,
    @SerializedName("remain_refill_time")
    val remainFillTime: Int,
    @SerializedName("validation_check")
    val validationCheck: String,
)
