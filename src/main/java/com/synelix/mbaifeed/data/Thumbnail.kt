/*
 * Describes a thumbnail by url and style, with filter names, an action string and playlist names.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class Thumbnail(val url: String,
                     val style: String,
                     val filters: List<String>,
                     val action: String,
                     val playlists: List<String>)
