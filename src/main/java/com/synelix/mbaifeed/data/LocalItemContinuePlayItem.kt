/*
 * Records an item to continue playing and answers type questions about it by checking the raw type
 * string or values that e_2.N and e_2.O compute from this item. The youtube and podcast checks
 * read the type field directly, while the other checks compare feedItemType.
 */
package com.synelix.mbaifeed.data

import V2.e_2
import androidx.annotation.Keep
import f1.a_2
import m1.f

@Keep
data class LocalItemContinuePlayItem(
    val type: String,
    val id: String,
    val listId: String,
    val title: String,
    val listTitle: String,
    val url: String,
    val timestamp: Long,
    val thumbnail: String,
    val guid: String,
    val duration: Long,
    val playedTime: Long,
    override val feedType: String = "fullscreen",
    override val data: PodcastItemData? = null,
    override val post: FeedPost? = null,
    override val media: FeedMedia? = null,
    override val trace: Trace? = null,
): a_2 {

    /**
     * This has no backing field, so e_2.N(this) runs again on every read, once per type check that
     * uses it.
     */
    override val feedItemType: f
        get() = e_2.N(this)

    /**
     * 是否為續播的youtube item
     */
    override fun isContinueYTItem(): Boolean {
        // This is an exact, case-sensitive match, so a type of "YouTube" returns false.
        return type == "youtube"
    }

    /**
     * 是否為網頁類型
     */
    override fun isContentWebPageItem(): Boolean {
        // Unlike the feedItemType checks, this compares the result of e_2.O against
        // m1.e_2.TYPE_WEBPAGE.
        return e_2.O(this) == m1.e_2.TYPE_WEBPAGE
    }

    /**
     * 是否為續播的podcast item
     */
    override fun isContinuePodcastItem(): Boolean {
        // This uses the same exact match as the youtube check, so a type matching neither string
        // makes both return false.
        return type == "podcast"
    }

    /**
     * 是否為內容類型
     */
    override fun isContentItem(): Boolean {
        return feedItemType == f.TYPE_CONTENT
    }

    override fun isPostItem(): Boolean {
        return when (feedItemType) {
            f.TYPE_POST -> true
            else -> false
        }
    }

    override fun isPodcastItem(): Boolean {
        return when (feedItemType) {
            f.TYPE_PODCAST -> true
            else -> false
        }
    }

    override fun isYouTubeItem(): Boolean {
        return when (feedItemType) {
            f.TYPE_YOUTUBE -> true
            else -> false
        }
    }

    override fun isHtmlIPlayerItem(): Boolean {
        return when (feedItemType) {
            f.TYPE_HTML_PLAYER -> true
            else -> false
        }
    }

    /**
     * 檢查是否為 Picture 類型
     */
    override fun isContentImageItem(): Boolean {
        return when (e_2.O(this)) {
            m1.e_2.TYPE_IMAGE -> true
            else -> false
        }
    }

    /**
     * 是否為語音貼文
     */
    override fun isVoicePostItem(): Boolean {
        return when (feedItemType) {
            f.TYPE_VOICE_POST -> true
            else -> false
        }
    }
}
