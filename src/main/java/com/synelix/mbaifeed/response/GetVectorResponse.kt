/*
 * Wraps the vector content that Gson reads from the JSON key getVector.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import j1.a_2

@Keep
data class `APIResponse$GetVectorResponse`(
	@SerializedName("getVector") val getVectorResponse: GetVectorResponseContent
) : a_2() {
	/**
	 * Prints the name GetVectorResponse, without the APIResponse$ prefix.
	 */
	override fun toString(): String = "GetVectorResponse(getVectorResponse=$getVectorResponse)"
}
