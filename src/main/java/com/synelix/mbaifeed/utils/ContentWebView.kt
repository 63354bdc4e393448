/*
 * A rounded WebView that runs an injected script before handing control to callers, and tells page
 * code when it is shown or hidden. Callers set the script with setInjectJS, then runWhenInjected
 * runs the task at once when there is no script, evaluates a cached body when one exists, or
 * launches LoadInjectScriptTask on the view's own scope. Script results are passed to
 * InjectResultCallback. release tears the view down, cancelling the scope before destroy.
 */
package com.synelix.mbaifeed.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import callbacks.Callback

import com.synelix.mbAIFeed.R

import contexts.ContextUtils

import coroutines.CoroutineUtils

import dispatchers.MainDispatcherHolder

import webview.InjectResultCallback
import webview.LoadInjectScriptTask

class ContentWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    @JvmField
    var progressBar: ProgressBar? = null

    var injectHtml = ""
    var injectFinished = false

    @JvmField
    var currentContent = false

    @JvmField
    var injectFinishedListener: Callback? = null

    /**
     * Scope owned by this view; release cancels it, ending any pending LoadInjectScriptTask.
     */
    @JvmField
    val coroutineScope = CoroutineUtils.createScope(
        ContextUtils.combine(MainDispatcherHolder.dispatcher, CoroutineUtils.supervisorJob())
    )

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isNestedScrollingEnabled = true

        // Clipping to the background outline makes the page content follow the rounded corners set
        // below.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
        val radius = resources.getDimensionPixelSize(R.dimen.webview_corner_radius)
        val drawable = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.bg_webview))
            cornerRadius = radius.toFloat()
        }
        background = drawable
    }

    fun setInjectJS(js: String) {
        injectHtml = js
        // A new script clears the finished flag, so visibility calls and listeners wait for the
        // next injection.
        injectFinished = false
    }

    fun setCurrentContent(current: Boolean) {
        currentContent = current
    }

    fun setOnInjectFinishedListener(listener: Callback) {
        // Runs at once if injection already finished; otherwise stored in a single slot that
        // replaces any earlier listener.
        if (injectFinished) listener.invoke() else injectFinishedListener = listener
    }

    fun runWhenInjected(task: Callback) {
        // An empty script means nothing to inject, so the task runs synchronously.
        if (injectHtml.isEmpty()) {
            task.invoke()
            return
        }
        // The cache is in the companion, shared by every ContentWebView, and keyed by the script
        // text.
        if (!injectCache.containsKey(injectHtml)) {
            CoroutineUtils.launch(coroutineScope, null, LoadInjectScriptTask(this, task, null), 3)
        } else evaluateScript(injectCache[injectHtml] ?: "", task)
    }

    fun evaluateScript(script: String, task: Callback) {
        script.takeIf { it.isNotEmpty() }?.let {
            // The body is wrapped in an immediately invoked function so its local variables stay
            // out of the page's global scope.
            evaluateJavascript("javascript:(function() {$script})()", InjectResultCallback(this, task))
        } ?: task.invoke()
    }

    fun setVisibleToJS(visible: Boolean) {
        url
        // Ignored until injection has finished.
        if (!injectFinished) return
        val script = if (visible) "javascript:if(window.WebViewControl){window.WebViewControl.setVisible(true);}"
        else "javascript:if(window.WebViewControl){window.WebViewControl.setVisible(false);}"
        evaluateJavascript(script) { }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setVisibleToJS(false)
        injectFinishedListener = null
    }

    override fun destroy() {
        url
        super.destroy()
    }

    fun release() {
        url
        CoroutineUtils.cancel(coroutineScope)
        setVisibleToJS(false)
        injectFinished = false
        injectFinishedListener = null
        clearHistory()
        clearCache(true)
        stopLoading()
        loadUrl(ABOUT_BLANK)
        onPause()
        clearFocus()
        (parent as? ViewGroup)?.removeView(this)
        destroy()
    }

    fun setProgressBar(bar: ProgressBar) {
        progressBar = bar
        // Matches the 0 to 100 range of WebView load progress.
        progressBar?.max = 100
    }

    companion object {
        const val ABOUT_BLANK = "about:blank"

        @JvmField
        val injectCache = HashMap<String, String>()
    }
}
