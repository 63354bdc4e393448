/*
 * Holds a playlist's reference, title and thumbnail, all required non-null strings.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class HtmlItemPlayList(
    val ref: String,
    val title: String,
    val thumbnail: String,
)
