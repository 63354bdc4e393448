/*
 * Holds the access token nested inside a player login request.
 */
package com.synelix.mbaifeed.request

import androidx.annotation.Keep

@Keep
data class PlayerAuthLoginAccessToken(
    val accessToken: String
)
