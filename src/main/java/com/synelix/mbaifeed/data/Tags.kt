/*
 * Holds one tag, the group it belongs to, and its localized text.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class Tags(val group: String,
                val tag: String,
                val localized: String)
