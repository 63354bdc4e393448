/*
 * Holds the earn-entry response, with Gson mapping each snake_case key to its property, such as
 * refilled_period to refillPeriod.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

data class EarnEntryResult(
    val status: String,
    @SerializedName("entry_earned")
    val earnedEntry: Int,
    @SerializedName("free_entry_limit")
    val freeEntryLimit: Int,
    @SerializedName("refilled_period")
    val refillPeriod: Int,
    @SerializedName("entered_times")
    val enteredTimes: Int,
)
