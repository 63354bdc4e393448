package app.fennetia.sdk.experiment

import w4.b_2

/**
 * pos defaults to 0 when absent; the URL fields map the same JSON keys as promoteBanner.
 */
public data class promoteGift(
    val pos: Int = 0,
    @b_2("imageURL") val imageUrl: String? = null,
    @b_2("actionURL") val actionUrl: String? = null,
)
