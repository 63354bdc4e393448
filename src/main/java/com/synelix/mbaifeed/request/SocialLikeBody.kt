/*
 * Like request body whose type defaults to post and whose mode is optional.
 */
package com.synelix.mbaifeed.request

import androidx.annotation.Keep
import api.ApiBody

@Keep
data class SocialLikeBody(
    val mode: String? = null,
    val objectId: String,
    val type: String = "post",
): ApiBody
