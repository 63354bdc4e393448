/*
 * Gson-mapped reply carrying a message and a url, both defaulting to empty.
 */
package api.mbnow

import com.google.gson.annotations.SerializedName

data class MBNowResponse(
    @SerializedName("message") val message: String = "",
    @SerializedName("url") val url: String = "",
)
