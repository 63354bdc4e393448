/*
 * One page of feed comments: the items, a total count, and nullable next-page information of type
 * GetNextPage.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import com.synelix.mbaifeed.data.SocialFeedCommentItem

@Keep
data class SocialFeedCommentWrapper(
    val next: GetNextPage?,
    val total: Int,
    val items: List<SocialFeedCommentItem>
)
