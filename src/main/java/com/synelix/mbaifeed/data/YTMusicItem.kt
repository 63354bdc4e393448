/*
 * Gson-mapped music entry for the feed that supplies ItemBase's title, playlist, index, id and
 * status values.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import items.ItemBase

@Keep
data class YTMusicItem(
    val t: String,
    @SerializedName("f")
    val ref: String,
    @SerializedName("tt")
    override val title: String,
    @SerializedName("tm")
    val totalTime: Int,
    @SerializedName("myPlaylistId")
    override val playlistId: String? = null,
    override val musicIndex: Int = 0,
    override val _id: String = "",
    override val dbIndex: Int = 0,
    val embed: Boolean = false,
    override val statusCode: Int,
) : ItemBase()
