/*
 * Per-platform template strings; JSON key "iOS" fills ios, and android defaults to empty.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Template(
    @SerializedName("iOS")
    val ios: String,
    val android: String = ""
)
