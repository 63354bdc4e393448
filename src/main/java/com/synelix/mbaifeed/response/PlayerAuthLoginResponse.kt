/*
 * Outermost login reply; its authLogin field carries the data-or-error wrapper.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

@Keep
data class PlayerAuthLoginResponse(
    val authLogin: PlayerAuthLoginWrapper
)
