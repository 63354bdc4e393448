/*
 * Gson request body with a mutable query q and a fixed tbm default.
 */
package api.mbnow

import com.google.gson.annotations.SerializedName

data class MbNowRequestBody(
    @SerializedName("q") var q: String = "",
    @SerializedName("tbm") val tbm: String = "mbfreetv"
)
