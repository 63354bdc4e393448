/*
 * Data for a carousel's "more" entry; apiInfo may be null.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
internal data class CarouselMore(
    val type: String,
    val title: String,
    val action: String,
    val pageTitle: String,
    val apiInfo: ApiInfo?
)
