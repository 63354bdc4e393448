package com.synelix.mbaifeed.data

import androidx.annotation.Keep

// Special class for unknown types
    @Keep
    data class UnknownTypeItem(override var type: String) : FeedItem() // A simple data class to hold the type string
