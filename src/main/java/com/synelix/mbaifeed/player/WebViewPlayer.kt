/*
 * Open WebView base type that player views extend.
 */
package com.synelix.mbaifeed.player

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

internal open class WebViewPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
