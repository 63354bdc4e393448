/*
 * Gson model for a banner; missing imageURL or actionURL keys leave null.
 */
package app.fennetia.sdk.experiment

import com.google.gson.annotations.SerializedName

public data class promoteBanner(
    @SerializedName("imageURL") val imageUrl: String? = null,
    @SerializedName("actionURL") val actionUrl: String? = null,
): Any()
