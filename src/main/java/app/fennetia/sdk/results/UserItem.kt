/*
 * Pairs a user's optional nickname with the avatar_picture JSON field.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

data class UserItem(
    var nickname: String?,
    @SerializedName("avatar_picture")
    var avatarPicture: String?
)
