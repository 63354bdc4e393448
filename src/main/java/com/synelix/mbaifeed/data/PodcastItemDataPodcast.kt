/*
 * Describes one podcast with its list of tags; all fields are required and read-only.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * Keep stops build-time minification from removing this class.
 */
@Keep
data class PodcastItemDataPodcast(
    val id: String,
    val url: String,
    val title: String,
    val description: String,
    val descriptionText: String,
    val image: String,
    val episodeCount: Int,
    val author: String,
    val tags: ArrayList<Tags>
)
