/*
 * A feed entry's author; Gson maps the JSON key displayname to displayName.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class FeedAuthor(
    @SerializedName("displayname") val displayName: String,
    val mbid: String,
    val thumbnail: String
)
