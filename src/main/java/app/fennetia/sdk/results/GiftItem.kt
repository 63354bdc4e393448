/*
 * Gift record whose properties are mapped from snake_case JSON keys through SerializedName; the
 * deadline is a Long while start, opened and end times stay strings.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

/**
 * Only visibility, entryCount, rewardNumber and round default to 0; luckyUsers declares no element
 * type, so its items are untyped.
 */
data class GiftItem (
    val status: Int,
    val id: Int,

    @SerializedName("deadline_timestamp")
    val deadlineTimestamp: Long,

    @SerializedName("is_lucky_user")
    val isLuckyUser: Boolean,

    @SerializedName("start_time")
    val startTime: String?,

    @SerializedName("opened_time")
    val openedTime: String?,

    @SerializedName("end_time")
    val endTime: String?,

    val visibility: Int = 0,

    @SerializedName("entry_count")
    val entryCount: Int = 0,

    @SerializedName("main_picture")
    val mainPicture: String?,

    @SerializedName("reward_number")
    val rewardNumber: Int = 0,

    val name: String?,

    @SerializedName("page_link")
    val pageLink: String?,

    val round: Int = 0,

    @SerializedName("lucky_users")
    val luckyUsers: List<*>?
)
