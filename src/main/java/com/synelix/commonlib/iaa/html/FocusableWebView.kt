package com.synelix.commonlib.iaa.html

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class FocusableWebView : WebView {
    @JvmField
    var focusable = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Focus is requested on both press and release if the view does not have it, so the page
        // can take keyboard input.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (!hasFocus()) requestFocus()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Always reporting a text editor lets the soft keyboard attach to this view.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    /**
     * True until the first page has finished loading; a dialog that waits for its page is shown
     * only then.
     */
    @JvmField
    var firstLoad = true
}
