/*
 * Nested action read from a SubLink's "switch" key, with SubLink's fields except the switch.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep

@Keep
data class SwitchAction(val title: String,
                        val type: String,
                        val action: String,
                        val ref: String,
                        val align: Int)
