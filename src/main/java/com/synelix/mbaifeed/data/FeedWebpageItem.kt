/*
 * Carries settings for one web page; its last four fields are nullable, unlike the rest.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class FeedWebpageItem(
    val url: String,
    val blur: Boolean,
    val showReadMore: Boolean,
    val scrollable: Boolean,
    val extraJS: String?,
    val userAgent: String?,
    val playbackRequiresUserGesture: Boolean?,
    val isDarkMode: Boolean?,
)
