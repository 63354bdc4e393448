/*
 * Holds a vector's owner, thumbnail and count details together with its items and an optional
 * next-page request.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import com.synelix.mbaifeed.data.BaseItems

import j1.b_2

import java.util.ArrayList

/**
 * Every string field is nullable and may be absent, while the three counts are plain Int values.
 */
@Keep
data class GetVectorResponseContent(
	val id: String?,
	val created: String?,
	val name: String?,
	val owner: String?,
	val ownerName: String?,
	val ownerThumbnail: String?,
	val thumbnail: String?,
	val itemCount: Int,
	val subsCnt: Int,
	val followerCnt: Int,
	override val items: ArrayList<BaseItems>,
	override var next: GetNextPage? = null
) : b_2
