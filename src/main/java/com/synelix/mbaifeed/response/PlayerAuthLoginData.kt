/*
 * Holds the session issued by a player login; @Keep and @SerializedName map JSON sessionId and
 * sessionExpireTime onto these renamed properties.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PlayerAuthLoginData(
    @SerializedName("sessionId") val playerSessionId: String,
    @SerializedName("sessionExpireTime") val playerSessionExpireTime: Long
)
