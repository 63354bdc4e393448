/*
 * Wraps the like data read from the socialFeed field.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import j1.a_2

@Keep
data class `APIResponse$SocialFeedLikeResponse`(
	val socialFeed: SocialFeedLikeWrapper,
) : a_2() {
	/**
	 * Prints the name SocialFeedLikeResponse, without the prefix.
	 */
	override fun toString(): String = "SocialFeedLikeResponse(socialFeed=$socialFeed)"
}
