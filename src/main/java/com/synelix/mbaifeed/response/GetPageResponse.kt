/*
 * Wraps the page content that Gson reads from the JSON key getPage.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import j1.a_2

@Keep
data class `APIResponse$GetPageResponse`(
	@SerializedName("getPage") val getPageResponse: GetPageResponseContent
) : a_2() {
	/**
	 * Prints the name GetPageResponse, without the APIResponse$ prefix.
	 */
	override fun toString(): String = "GetPageResponse(getPageResponse=$getPageResponse)"
}
