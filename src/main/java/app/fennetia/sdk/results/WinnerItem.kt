/*
 * Describes a winner with nullable username, ip, nickname and avatar_picture-mapped picture.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

data class WinnerItem(
    var username: String?,
    var ip: String?,
    var nickname:String?,
    @SerializedName("avatar_picture")
    var avatarPicture:String?
    )
