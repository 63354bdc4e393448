/*
 * Pairs a button's label text with an action string.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
internal data class FeedButton(val text: String, val action: String)
