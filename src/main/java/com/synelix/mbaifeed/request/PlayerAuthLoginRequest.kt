/*
 * Login request body that nests the token under mbIdAuth.
 */
package com.synelix.mbaifeed.request

import androidx.annotation.Keep

@Keep
data class PlayerAuthLoginRequest(
    val mbIdAuth: PlayerAuthLoginAccessToken
)
