/*
 * Holds one podcast episode; only isInPendingPodcast can change after construction.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

/**
 * Callers must pass image, guid and reaction, since every other field has a default.
 */
@Keep
data class PodcastItemDataEpisode(
    val id: String = "",
    val episode: Int = 0,
    val title: String = "",
    val descriptionText: String = "",
    val author: String = "",
    val image: String?,
    val publishDate: Long = 0,
    val fileUrl: String = "",
    val duration: Int = 0,
    val guid: String,
    val reaction: Map<String, Int>?,

    var isInPendingPodcast: Boolean = false,
)
