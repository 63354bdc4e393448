/*
 * Holds one reference per content kind, mostly nullable; voicePost and playlist must always be
 * supplied.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class FeedMedia(
    val podcast: PodcastItemDataPodcast?,
    val episode: PodcastItemDataEpisode?,
    val youtube: YTMusicItem?,
    val htmlWeb: HtmlTypeItem?,
    val voicePost: VoicePostItem,
    val backgroundImage: String?,
    val image: String?,
    val webpage: FeedWebpageItem?,
    val playlist: HtmlItemPlayList,
)
