/*
 * Pairs a thumbnail and main text with a list of sub-links.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class MainViews(
    val thumbnail: Thumbnail,
    val mainText: String,
    val subLinks: List<SubLink>
)
