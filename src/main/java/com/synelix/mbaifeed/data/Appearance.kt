/*
 * Display strings for a feed item; AIFeedView's tabs show its two titles.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
internal data class Appearance(
    val mainTitle: String,
    val subTitle: String,
    val thumbnail: String,
    val brand: String
)
