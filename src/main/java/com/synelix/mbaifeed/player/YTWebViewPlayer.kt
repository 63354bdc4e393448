/*
 * Configures a WebView to host a web page player and passes page events back to native code.
 * setupPlayer must run first: it applies layout and settings, registers PlayerBridge with the
 * given listener as a JavaScript interface, then loads the page. setPlayerAudio later mutes or
 * unmutes by running script in that loaded page.
 */
package com.synelix.mbaifeed.player

import callback.PlayerListener
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.FrameLayout
import bridge.PlayerBridge

internal class YTWebViewPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebViewPlayer(context, attrs, defStyleAttr) {

    private val playerUrl =
        "https://cdn.example/ai/android/android_player.html"
    companion object {
        private const val DEFAULT_STATE = 0
    }
    /**
     * The view is removed from any current parent, so the caller must add it to a container again
     * before it shows.
     */
    fun setupPlayer(listener: PlayerListener) {
        toString()


        // init webview client
        webChromeClient = WebChromeClient()
        setPadding(0, 0, 0, 0)

        this.settings.loadWithOverviewMode = true
        this.settings.useWideViewPort = true

        verticalScrollBarEnabled = false
        horizontalScrollBarEnabled = false
        val params =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        params.gravity = Gravity.CENTER
        layoutParams = params

        // The page player needs JavaScript and DOM storage, and turning off the user-gesture rule
        // lets script start playback.
        settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            databaseEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            defaultTextEncodingName = "UTF-8"
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        // detach from any previous container before loading
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        // The listener is set on the shared bridge before the bridge is exposed; a later call
        // replaces it.
        PlayerBridge.listener = listener
        addJavascriptInterface(PlayerBridge, "mixerboxai")
        loadUrl(playerUrl)
    }

    /**
     * muteVideo and unMuteVideo must exist in the loaded page, and the null callback discards the
     * result.
     */
    fun setPlayerAudio(isMute: Boolean) {
        if (isMute) {
            evaluateJavascript("window.dispatchEvent(muteVideo())", null)
        } else {
            evaluateJavascript("window.dispatchEvent(unMuteVideo())", null)
        }
    }

    fun setFocusAndPlay(isFocus: Boolean) {
    }

    fun setVideoPause(isPause: Boolean) {
    }

}
