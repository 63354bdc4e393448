/*
 * Mutable Gson target whose wins list comes from the lucky_histories key and, being lateinit,
 * throws if read before assignment.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

// Result listing my lucky histories with gifts
class GiftListMyWinsResult {
    var status: String? = null

    @SerializedName("lucky_histories")
    lateinit var wins: List<WinsItem>

    /**
     * One won gift with its picture, shipping status code and reply.
     */
    class WinsItem {
        var id: Int = 0
        var name: String? = null

        @SerializedName("main_picture")
        var mainPicture: String? = null

        @SerializedName("shipping_status")
        var shippingStatus: Int = 0

        var reply: String? = null
    }
}
