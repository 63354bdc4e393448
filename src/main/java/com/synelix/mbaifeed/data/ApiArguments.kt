/*
 * Request arguments made of a page and an optional user id, turned into a query parameter map.
 */
package com.synelix.mbaifeed.data

import androidx.annotation.Keep
import java.util.Collections

@Keep
internal data class ApiArguments(var page: String, var userId: String? = null) {
    /**
     * With a userId, the map holds page and then userId in insertion order; without one, it is an
     * immutable single-entry map.
     */
    fun toEncodedQueryString(): Map<String, String> = userId?.let {
        linkedMapOf("page" to page, "userId" to it)
    } ?: Collections.singletonMap("page", page)
}
