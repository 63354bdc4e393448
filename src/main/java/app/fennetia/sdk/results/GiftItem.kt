package app.fennetia.sdk.results

import w4.JsonKey

/**
 * Gift summary; Int fields with defaults fall back to zero when the JSON omits them.
 */
data class GiftItem (
    val status: Int,
    val id: Int,

    @JsonKey("deadline_timestamp")
    val deadlineTimestamp: Long,

    @JsonKey("is_lucky_user")
    val isLuckyUser: Boolean,

    @JsonKey("start_time")
    val startTime: String?,

    @JsonKey("opened_time")
    val openedTime: String?,

    @JsonKey("end_time")
    val endTime: String?,

    val visibility: Int = 0,

    @JsonKey("entry_count")
    val entryCount: Int = 0,

    @JsonKey("main_picture")
    val mainPicture: String?,

    @JsonKey("reward_number")
    val rewardNumber: Int = 0,

    val name: String?,

    @JsonKey("page_link")
    val pageLink: String?,

    val round: Int = 0,

    @JsonKey("lucky_users")
    val luckyUsers: List<*>?
)
