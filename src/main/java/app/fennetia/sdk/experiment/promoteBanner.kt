package app.fennetia.sdk.experiment

import w4.b_2

public data class promoteBanner(
    @b_2("imageURL") val imageUrl: String? = null,
    @b_2("actionURL") val actionUrl: String? = null,
): Any()
