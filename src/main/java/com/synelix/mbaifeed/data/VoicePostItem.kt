/*
 * Holds a voice post's url and thumbnail string; neither is nullable.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class VoicePostItem(
    val url:String,
    val thumbnail: String
)
