/*
 * Gson model for a gift promotion; pos defaults to 0 and both URLs to null.
 */
package app.fennetia.sdk.experiment

import com.google.gson.annotations.SerializedName

public data class promoteGift(
    val pos: Int = 0,
    @SerializedName("imageURL") val imageUrl: String? = null,
    @SerializedName("actionURL") val actionUrl: String? = null,
)
