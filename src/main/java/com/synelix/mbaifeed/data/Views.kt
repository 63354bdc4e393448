/*
 * Wraps a single MainViews value under the field main.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class Views(val main: MainViews)
