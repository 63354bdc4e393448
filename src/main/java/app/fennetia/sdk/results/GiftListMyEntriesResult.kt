/*
 * Gson target for the reply that lists entries. records is lateinit, so reading it when the reply
 * had no records key throws UninitializedPropertyAccessException.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

// Result listing the gifts I have entered
class GiftListMyEntriesResult {
    var status: String? = null

    lateinit var records: List<RecordsItem>

    class RecordsItem {
        var id: Int = 0
        var name: String? = null

        @SerializedName("main_picture")
        var mainPicture: String? = null
    }
}
