/*
 * Gson target for one page of the gift list. Each gift carries its picture, end time, entry count
 * and winners, and the page also carries winner counts for the last seven days and in total. The
 * class has a no-argument constructor, so its initializers run before Gson fills the fields.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

// Result listing one page of gifts of a list type, with the winner counts of the winners list
class GiftListResult {
    var status: String? = null

    /**
     * lateinit: reading it when the reply had no gift_list key throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("gift_list")
    lateinit var giftList: List<GiftListItem>

    /**
     * Starts at zero counts, so a reply without this key still reads as 0 and 0.
     */
    @SerializedName("lucky_user_count")
    var luckyUserCount = LuckyUserCount()

    class LuckyUserCount {
        @SerializedName("last_7_day")
        var last7Day: Int = 0

        var total: Int = 0
    }

    /**
     * One gift; the list also holds one promoted item of its own, which carries only promoteImage.
     */
    class GiftListItem {
        var id: Int = 0
        var status: Int = 0
        var name: String? = null

        @SerializedName("main_picture")
        var mainPicture: String? = null

        /**
         * Starts empty, so a gift with no end_time key reads as "".
         */
        @SerializedName("end_time")
        var endTime: String = ""

        @SerializedName("entry_count")
        var entryCount: Int = 0

        @SerializedName("lucky_users")
        var luckyUsers: List<String>? = null

        var promoteImage: promoteImage? = null
    }

    data class promoteImage(val imageUrl: String?, val actionUrl: String?)
}
