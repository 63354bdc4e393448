/*
 * Describes a next-page request: an api name, string args and an optional payload.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

@Keep
data class GetNextPage(
	val api: String,
	val args: Map<String, String>,
	val payload: Map<String, String>?
)
