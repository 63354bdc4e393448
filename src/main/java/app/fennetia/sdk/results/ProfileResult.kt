/*
 * Carries a profile response's status, nickname and avatars, with Gson reading avatar_picture into
 * avatarPicture.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

data class ProfileResult(
    val status: String,
    val nickname: String?,
    val avatar: String?,
    @SerializedName("avatar_picture")
    val avatarPicture: String?,
)
