/*
 * Holds the account registration response, with snake_case JSON keys mapped to camelCase
 * properties through Gson's SerializedName.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

/**
 * Unlike AccountLoginResult, no property has a default value, so the class has no no-arg
 * constructor.
 */
data class AccountRegisterResult(
    val status: String,
    val uid: Int,
    val username: String,
    val password: String,
    val nickname: String,
    @SerializedName("avatar_picture")
    val avatarPicture: String,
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
