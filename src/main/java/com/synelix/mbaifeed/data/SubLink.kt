/*
 * Holds one sub-link with title, type, action, ref and alignment; Gson reads the JSON key "switch"
 * into the nested switchAction.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubLink(val title: String,
                   val type: String,
                   val action: String,
                   val ref: String,
                   val align: Int,
                   @SerializedName("switch")
                   val switchAction: SwitchAction)
