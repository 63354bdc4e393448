/*
 * Two boolean flags, onViewPost and didSwipeUpFeed, each false unless set.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class Trace(val onViewPost:Boolean = false,
                 val didSwipeUpFeed: Boolean = false)
