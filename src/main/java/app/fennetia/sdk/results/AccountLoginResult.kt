package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every field has a default, so a no-arg constructor exists and newsTickerList starts as an
 * empty list when the login response leaves it out.
 */
data class AccountLoginResult(
    @SerializedName("news_ticker_list")
    var newsTickerList: ArrayList<NewsStickerItem> = arrayListOf(),
    val status: String = "",
    val uid: Int = 0,
    @SerializedName("entered_times")
    val enteredTimes: Int = 0,
    @SerializedName("free_entry_limit")
    val freeEntryLimit: Int = 0,
    @SerializedName("limited_entry")
    val limitedEntry: Int = 0,
    @SerializedName("refill_period")
    val refillPeriod: Int = 0,
    @SerializedName("remain_refill_time")
    val remainFillTime: Int = 0,
    @SerializedName("validation_check")
    val validationCheck: String = "",
)
