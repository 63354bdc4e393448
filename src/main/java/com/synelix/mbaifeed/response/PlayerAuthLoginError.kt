/*
 * Login failure details: a message and a numeric code, each with a constructor default.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

@Keep
data class PlayerAuthLoginError(
    val message: String = "",
    val code: Int = 0
)
