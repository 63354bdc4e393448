/*
 * A WebView that every constructor sets up for script-driven pages and that holds back events
 * until its page script is ready. configureWebView enables JavaScript and DOM storage, turns off
 * caching, accepts third-party cookies and exposes a JsMessageBridge to the page as commonLib.
 * setVariable and sendEvent post their work to the hosting Activity's UI thread, so the view's
 * context must be an Activity. While mJavascriptReady is false, sendEvent keeps its event as a
 * single pending action.
 */
package com.synelix.commonlib.init

import app.acps2.AcpsJsBridge
import app.acps2.ActionScriptRunnable
import app.acps2.JsMessageBridge
import app.acps2.TaskRunnable
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONArray
import org.json.JSONObject

class ACPSWebView : WebView {
    var mJavascriptReady = false
    var mHasPendingEvent = false
    /**
     * Holds only one event: a second call before the script is ready overwrites key, installedApps
     * and extra.
     */
    var mPendingAction: JSONObject = JSONObject()

    constructor(context: Context) : super(context) {
        configureWebView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        configureWebView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        configureWebView()
    }

    fun setVariable(key: String, value: Any, extra: JSONObject) {
        // extra is turned into a string before posting, so later changes to the JSONObject do not
        // reach the posted task.
        val extraString = extra.toString()
        (context as Activity).runOnUiThread(TaskRunnable(value, this, key, extraString))
    }

    /**
     * Sends the event right away once the page script is ready; otherwise keeps it as the pending action.
     */
    fun sendEvent(extra: JSONObject, key: String, installedApps: JSONArray) {
        if (mJavascriptReady) {
            (context as Activity).runOnUiThread(
                ActionScriptRunnable(
                    this,
                    key,
                    installedApps,
                    extra
                )
            )
        } else {
            mHasPendingEvent = true
            mPendingAction.put("key", key)
            mPendingAction.put("installedApps", installedApps)
            mPendingAction.put("extra", extra)
        }
    }

    @SuppressLint("NewApi")
    fun configureWebView() {
        clearHistory()
        // The cache, including its disk files, is cleared every time a view is constructed.
        clearCache(true)
        with(settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            defaultTextEncodingName = "UTF-8"
            domStorageEnabled = true
            databaseEnabled = true
            setAppCacheEnabled(false)
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            mediaPlaybackRequiresUserGesture = false
        }
        // Remote debugging of web contents is turned on only for debuggable builds; the setting
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        webViewClient = PageFinishedClient()

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(this, true)
        // This cast throws if the view was created with a context that is not an Activity, such as
        // one inflated from an application context.
        val activity = context as Activity
        addJavascriptInterface(
            JsMessageBridge(
                activity,
                AcpsJsBridge()
            ), "commonLib"
        )
    }

    override fun destroy() {
        // A blank page is loaded before the native destroy runs.
        loadUrl("about:blank")
        super.destroy()
    }

    class PageFinishedClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
        }
    }
}
