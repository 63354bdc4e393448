/*
 * Request body that posts a comment message on an object.
 */
package com.synelix.mbaifeed.request

import androidx.annotation.Keep
import api.ApiBody

@Keep
data class CommentRequestBody(
    val type: String,
    val objectId: String,
    val message: String,
) : ApiBody
