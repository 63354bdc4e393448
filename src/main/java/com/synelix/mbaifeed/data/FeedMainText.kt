/*
 * Wraps a post's text with mutable display state that starts unset.
 */
package com.synelix.mbaifeed.data

import android.text.SpannableString
import androidx.annotation.Keep

@Keep
data class FeedMainText(
    val text: String,
    var isTruncatedChecked: Boolean = false,
    var spannableString: SpannableString? = null,
)
