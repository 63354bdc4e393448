/*
 * Models the entries of a feed as one sealed hierarchy, so a consumer can branch on the concrete
 * subclass with an exhaustive when and read the type string every entry carries. Most subclasses
 * are plain data holders filled from JSON, with a few field names remapped through SerializedName.
 * Carousel nests further BaseItems, so a feed can hold rows inside rows. SocialFeed alone adds
 * behavior: it derives an item kind on each access and answers its type checks from that.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import f1.a_2
import m1.f

@Keep
sealed class FeedItem :BaseItems{
    /**
     * Re-declared abstract so every subclass must supply its own type value; PlaylistItem,
     * LocalItem and SocialFeed default it to a fixed string.
     */
    abstract override val type: String

    @Keep
    data class Carousel(
        override  val type: String,
        val title: String,
        val id: String,
        val items: List<BaseItems>,
        val more: CarouselMore?
    ) :FeedItem()

    @Keep
    data class ButtonItem(
        override val type: String,
        val title: String,
        val pageTitle: String,
        val action: String,
        val apiInfo: ApiInfo?,
        val template: Template?
    ) : FeedItem()

    @Keep
    data class GeneralTypeItem(
        override val type: String,
        val views: Views
    ) : FeedItem()

    @Keep
    data class BannerItem(
        override val type: String,
        val imageUrl: String,
        val scheme: String,
        val ratio: Float,
        val displayId: String
    ) : FeedItem()

    @Keep
    data class DividerTypeItem(
        override val type: String,
        val title: String
    ) : FeedItem()

    @Keep
    data class BrandTypeItem(
        override val type: String,
        val brand: String,
        val brandUrl: String
    ) : FeedItem()

    @Keep
    data class CardItem(
        override val type: String,
        val ref: String,
        val appearance: Appearance,
        val actionURL: String
    ) : FeedItem()

    @Keep
    data class ArtistItem(
        override val type: String,
        val ref: String,
        val title: String,
        val size: Int,
        val subText: String,
        val thumbnailHQ: String? = null,
        val thumbnail: String? = null,
        val isArtist: Boolean = true
    ) : FeedItem()

    @Keep
    data class PlaylistItem(
        override val type: String = "playlist",
        val ref: String,
        var ownerId: String = "",
        val owner: String = "",
        val localized: Boolean = false,
        val title: String,
        val thumbnail: String,
        val thumbnailHQ: String,
        val name: String,
        var inlineItems: List<YTMusicItem>? = null,
        val isMyPlaylist: Boolean = true,
        val created: String = "",
        val deleted: Boolean = false,
        val lastUpdate: Long,
        val commentCount: Int = 0,
        val size: Int = 0,
        val template: Template? = null
    ) : FeedItem()

    @Keep
    data class Podcast(
        override val type: String,
        val title: String,
        @SerializedName("image_url")
        val imageUrl: String,
        val publisher:String="",
        @SerializedName("mbId")
        val podcastId : String
    ) : FeedItem()

    @Keep
    data class Profile(
        override val type: String,
        val name: String,
        val id: String,
        val thumbnail: String,
        @SerializedName("followerCount")
        val fansCount: Int,
        val followingCount: Int
    ): FeedItem()

    @Keep
    data class LocalItem(val id: String, override val type: String = "local") : FeedItem()

    @Keep
    data class SocialFeed(
        override val type: String = "socialFeed",
        override val feedType: String,
        override val data: PodcastItemData?,
        override val post: FeedPost?,
        override val media: FeedMedia?,
        override val trace: Trace?
    ) : FeedItem(), a_2 {

        // Computed on every read rather than stored, so each check below that uses it recalculates
        // it from this item's current data.
        override val feedItemType: f
            get() = V2.e_2.N(this)

        // This check and the next compare the result of V2.e_2.O against m1.e_2 constants instead
        // of using feedItemType.
        override fun isContentImageItem(): Boolean =
            V2.e_2.O(this) == m1.e_2.TYPE_IMAGE

        override fun isContentWebPageItem(): Boolean =
            V2.e_2.O(this) == m1.e_2.TYPE_WEBPAGE

        override fun isContentItem(): Boolean =
            feedItemType == f.TYPE_CONTENT

        override fun isHtmlIPlayerItem(): Boolean =
            feedItemType == f.TYPE_HTML_PLAYER

        override fun isPodcastItem(): Boolean =
            feedItemType == f.TYPE_PODCAST

        override fun isPostItem(): Boolean =
            feedItemType == f.TYPE_POST

        override fun isVoicePostItem(): Boolean =
            feedItemType == f.TYPE_VOICE_POST

        override fun isYouTubeItem(): Boolean =
            feedItemType == f.TYPE_YOUTUBE
        // Both continue checks return false for every SocialFeed, whatever its data.
        override fun isContinueYTItem(): Boolean =
            false
        override fun isContinuePodcastItem(): Boolean =
            false
    }

}
