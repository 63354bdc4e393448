/*
 * Login outcome holding optional session data and optional error, both defaulting to null.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

@Keep
data class PlayerAuthLoginWrapper(
    val data: PlayerAuthLoginData? = null,
    val error: PlayerAuthLoginError? = null
)
