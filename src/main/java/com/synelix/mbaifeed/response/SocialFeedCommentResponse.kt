/*
 * Wraps the comment data read from the socialFeed field.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import j1.a_2

@Keep
data class `APIResponse$SocialFeedCommentResponse`(
	val socialFeed: SocialFeedCommentWrapper) : a_2() {
	/**
	 * Prints the name SocialFeedCommentResponse, without the prefix.
	 */
	override fun toString(): String = "SocialFeedCommentResponse(socialFeed=$socialFeed)"
}
