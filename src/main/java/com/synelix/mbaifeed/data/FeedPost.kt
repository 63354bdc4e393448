/*
 * Models a feed post; postId, myReactionMode and commentCount are mutable, and reaction defaults
 * to an empty map per instance.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class FeedPost(
    var postId: String,
    val mainText: FeedMainText,
    val description: String,
    val createTime: Long,
    var myReactionMode: String,
    var commentCount: Int,
    val reaction: HashMap<String, Int> = HashMap(),
    val author: FeedAuthor,
    val button: FeedButton?,
    val views: Long,
)
