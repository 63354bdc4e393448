/*
 * Gson-filled holder for a review list response: a status plus items read from comment_list, each
 * with reviewer, comment, star, order and date.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

class ReviewListResult {
    /**
     * Being lateinit, reading this before Gson sets it throws.
     */
    lateinit var status: String

    @SerializedName("comment_list")
    lateinit var reviewList: List<ReviewListItem>

    class ReviewListItem {
        var avatar: String? = null

        var image: String? = null
        lateinit var name: String
        lateinit var comment: String
        var star: Int =0
        var order:Int = 0
        var id: Int = 0
        lateinit var date: String
    }
}
