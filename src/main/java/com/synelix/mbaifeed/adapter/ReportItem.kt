/*
 * Holds an id and a title; @Keep stops code shrinkers from removing or renaming it.
 */
package com.synelix.mbaifeed.adapter

import androidx.annotation.Keep

@Keep
internal data class ReportItem(
    val id: String,
    val title: String
)
