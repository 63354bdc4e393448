/*
 * Pairs a podcast with an episode; neither field may be null.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class PodcastItemData(
    val podcast: PodcastItemDataPodcast,
    val episode: PodcastItemDataEpisode
)
