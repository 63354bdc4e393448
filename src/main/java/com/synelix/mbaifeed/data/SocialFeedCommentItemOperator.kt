/*
 * Holds the operator nested inside each SocialFeedCommentItem; all four fields are required
 * strings.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class SocialFeedCommentItemOperator(
    val id: String,
    val mbIdUuid: String,
    val name: String,
    val thumbnail: String
)
