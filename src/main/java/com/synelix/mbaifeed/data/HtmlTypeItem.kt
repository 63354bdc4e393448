/*
 * Holds an item's identifiers, display fields and duration; only playUrl is var, so it can change
 * after construction.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class HtmlTypeItem(
    val id: String,
    val _id: String,
    val url: String,
    val thumbnail: String,
    val title: String,
    val contentLanguage: String,
    val duration: Long,
    val source: String,
    var playUrl: String
)
