/*
 * Reply after posting a comment: its id, text, creation time, target objectId, and comment count
 * held as a String.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

@Keep
data class SocialFeedPostCommentWrapper(
    val commentId: String,
    val message: String,
    val commentCount: String,
    val createdAt: Long,
    val objectId: String
)
