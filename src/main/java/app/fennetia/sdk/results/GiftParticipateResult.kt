/*
 * Participation response with entered_times and free_entry_limit counts plus a Long
 * reset_timestamp, each mapped by SerializedName.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

data class GiftParticipateResult (
    val status: String,
    val participate: Int,

    @SerializedName("entered_times")
    val enteredTimes: Int,

    @SerializedName("free_entry_limit")
    val freeEntryLimit: Int,

    @SerializedName("reset_timestamp")
    val resetTimestamp: Long
)
