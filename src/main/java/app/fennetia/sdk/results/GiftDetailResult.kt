/*
 * Detail response nesting one GiftItem with nullable pictures, winners and entries, the last read
 * from hunt_histories.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

data class GiftDetailResult (
    val status: String,
    val restriction: String?,
    val description: String?,
    val gift: GiftItem,
    val pictures: List<String>?,

    @SerializedName("hunt_histories")
    val entries: List<EntryItem>?,

    val winners: List<WinnerItem>?
)
