/*
 * Holds one page of items and its total, plus an optional request for fetching the next page.
 */
package com.synelix.mbaifeed.response

import androidx.annotation.Keep

import com.synelix.mbaifeed.data.BaseItems

import j1.b_2

import java.util.ArrayList

@Keep
data class GetPageResponseContent(
	val total: Int,
	override var next: GetNextPage? = null,
	override var items: ArrayList<BaseItems>
) : b_2
