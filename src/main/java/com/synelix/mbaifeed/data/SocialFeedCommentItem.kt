/*
 * Holds one social-feed comment, with its operator as a nested SocialFeedCommentItemOperator.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

/**
 * Only reaction is nullable; it maps string keys to integer values.
 */
@Keep
data class SocialFeedCommentItem(
    val type: String,
    val ref: String,
    val commentId: String,
    val commentCount: Int,
    val message: String,
    val operator: SocialFeedCommentItemOperator,
    val createdAt: Long,
    val rootObjectId: String,
    val myReactionMode: String,
    val reaction: Map<String, Int>?
)
