package app.fennetia.sdk.results

import w4.JsonKey

/**
 * Participation response; every field is required, with the reset time given as a Long timestamp.
 */
data class GiftParticipateResult (
    val status: String,
    val participate: Int,

    @JsonKey("entered_times")
    val enteredTimes: Int,

    @JsonKey("free_entry_limit")
    val freeEntryLimit: Int,

    @JsonKey("reset_timestamp")
    val resetTimestamp: Long
)
