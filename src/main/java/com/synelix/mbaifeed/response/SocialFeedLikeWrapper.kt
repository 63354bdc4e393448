/*
 * Reply to a like change: original and current values, whether it updated, and per-key counts.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

@Keep
data class SocialFeedLikeWrapper(
    val original: String?,
    val updated: Boolean,
    val updatedCount: Map<String, Int>,
    val current: String?
)
