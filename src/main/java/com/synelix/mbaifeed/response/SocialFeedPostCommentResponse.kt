/*
 * Carries an optional post-comment wrapper and an error flag, which default to null and false.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import j1.a_2

@Keep
data class `APIResponse$SocialFeedPostCommentResponse`(
	val socialFeed: SocialFeedPostCommentWrapper? = null,
	val error: Boolean = false
) : a_2() {
	/**
	 * Prints both fields under the name SocialFeedPostCommentResponse.
	 */
	override fun toString(): String = "SocialFeedPostCommentResponse(socialFeed=$socialFeed, error=$error)"
}
