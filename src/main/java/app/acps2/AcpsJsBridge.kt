/*
 * Connects a web page's JavaScript callbacks to the ACPS listener, IAA requests and the ACPS web
 * view. Most callbacks wrap one value in a single-key JSONObject and pass it to
 * AcpsUtils.listener, if one is set. onReady and refreshIaa request IAA and, once a non-null
 * result arrives, push IaaManager.lastConfig into the web view on the UI thread. onReady also
 * replays one stored pending web view event. launchScheme is the shared path that the dialog click
 * listeners use to report a choice and open its scheme.
 */
package app.acps2

import app.acps.AcpsResult
import app.acps.AcpsUtils
import android.app.Activity
import android.content.ActivityNotFoundException
import android.view.View
import app.draritra.vlive.ui.main.fragments.TaskRunnable
import com.synelix.commonlib.init.ACPSWebView
import iaa.IaaManager
import org.json.JSONArray
import org.json.JSONObject
import f.FavoriteClickHandler
import app.dispatch.AvatarSaveTask

class AcpsJsBridge : WebBridgeCallbacks {
    /**
     * Posts the value under the given key to the ACPS listener.
     */
    override fun dispatchEvent(`object`: Any?, key: String?) {
        // The payload is {key: object}; for example, key "a" with object 1 posts {"a":1}. If no
        // listener is set, the payload is dropped.
        val acpsLoaded = JSONObject()
        acpsLoaded.put(key, `object`)
        AcpsUtils.listener?.onResult(acpsLoaded)
    }

    override fun setUpKey(setup: JSONArray?) {
        // A null array throws before anything is posted, so the listener never sees a missing
        // setup.
        if (setup == null) {
            throw NullPointerException("[ACPSManager]setUpKey: ")
        }
        val acpsLoaded = JSONObject()
        acpsLoaded.put("setup", setup)
        AcpsUtils.listener?.onResult(acpsLoaded)
    }

    override fun showIaa(context: Activity, app: JSONObject?) {
        try {
            // A null app makes the !! throw, and the catch below only prints it. A missing "iaaId"
            // defaults to -1, which skips the request. A non-null result later makes ReadyCallback
            // initialise ads.
            val index: Int = app!!.optInt("iaaId", -1)
            if (index != -1) {
                AcpsUtils.requestIaaById(context, index, ReadyCallback(context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun log(message: Any?) {
        // Wraps the message under "log", so the listener can tell log lines apart from events.
        val json = JSONObject()
        json.put("log", message)
        AcpsUtils.listener?.onResult(json)
    }

    override fun showDialog(context: Activity, app: JSONObject?) {
        try {
            // TaskRunnable gets kind 1 and this bridge. A null app throws while the runnable is
            // built, and the catch below prints it.
            context.runOnUiThread(
                TaskRunnable(
                    app!!,
                    context,
                    this,
                    1
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReady(context: Activity) {

        // The ready flag and the "ready" post below run right after this request is issued, not
        // inside its callback.
        AcpsUtils.requestIaa(context, null, object : AcpsUtils.ExternalLinkClient() {
            override fun onLoad(result: AcpsResult?) {
                if (result != null) {
                    val config: JSONObject? = IaaManager.lastConfig
                    if (config != null) {
                        postInfoToView(config)
                    }
                }
                val content: ACPSWebView? = AcpsUtils.webView
                // The flag is cleared before sending and the action is reset afterwards, so a
                // later load does not send the same event again.
                if (content != null && content.mHasPendingEvent) {
                    content.mHasPendingEvent = false
                    val pendingKey: String =
                        content.mPendingAction.optString("key")
                    val pendingInstalledApps: JSONArray =
                        content.mPendingAction.optJSONArray("installedApps")
                    content.sendEvent(
                        content.mPendingAction.optJSONObject("extra"),
                        pendingKey,
                        pendingInstalledApps
                    )
                    content.mPendingAction = JSONObject()
                }
            }
        })
        val webView: ACPSWebView? = AcpsUtils.webView
        // Marks the web view ready only if one exists; the "ready" post happens either way.
        webView?.mJavascriptReady = true
        val acpsLoaded = JSONObject()
        acpsLoaded.put("ready", true)
        AcpsUtils.listener?.onResult(acpsLoaded)

    }
    override fun handleIaaConfig(context: Activity, app: JSONObject?) {
        // When a non-null result arrives, ShowResultCallback runs AvatarSaveTask with kind 3 and
        // the same app object.
        IaaManager.handleConfig(context, ShowResultCallback(context, app), app)
    }

    override fun postMessage(`object`: Any?, key: String?) {
        // Has the same payload shape as dispatchEvent: {key: object}.
        val json = JSONObject()
        json.put(key, `object`)
        AcpsUtils.listener?.onResult(json)
    }

    override fun refreshIaa(context: Activity) {
        // Does the same config push as onReady, but without replaying a pending event or posting
        // "ready".
        AcpsUtils.requestIaa(context, null, object : AcpsUtils.ExternalLinkClient() {
            override fun onLoad(result: AcpsResult?) {
                if (result != null) {
                    val config: JSONObject? = IaaManager.lastConfig
                    if (config != null) {
                        postInfoToView(config)
                    }
                }
            }
        })
    }

    /**
     * Launches the result task with the given info once a result arrives.
     */
    class ShowResultCallback(
        private val context: Activity,
        private val info: JSONObject?
    ) : AcpsUtils.ExternalLinkClient() {
        /**
         * A null result does nothing. Otherwise the task is posted to the UI thread with the
         * stored info.
         */
        override fun onLoad(result: AcpsResult?) {
            if (result != null) {
                context.runOnUiThread(AvatarSaveTask(3, context, info))
            }
        }
        }
        class ReadyCallback(
            private val context: Activity)
        : AcpsUtils.ExternalLinkClient() {

        /**
         * Passes the shared web client, which may be null, and false to initAds only on a non-null
         * result.
         */
        override fun onLoad(result: AcpsResult?) {
            if (result != null) {
                val webClient: AcpsUtils.ExternalLinkClient? = AcpsUtils.webClient
                AcpsUtils.initAds(context, webClient, false)
            }
        }
    }

    /**
     * Reports the chosen dialog button and opens its scheme.
     */
    fun launchScheme(
        key: String,
        info: JSONObject,
        postBack: String,
        context: Activity,
        webViewScheme: String?
    ) {
        // Posts the choice first, so it is reported even if opening the scheme fails. With no
        // shared client, a new ExternalLinkClient opens the scheme. Only ActivityNotFoundException
        // is caught.
        AcpsUtils.postNamedJson(key, postBack, info)
        try {
            val client: AcpsUtils.ExternalLinkClient? =
                AcpsUtils.webClient
            (client ?: AcpsUtils.ExternalLinkClient())
                .shouldOverrideUrl(context, null, webViewScheme)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

        companion object {
            /**
             * Serialises the config to a string and runs FavoriteClickHandler with kind 4 on the
             * UI thread of the web view's context. That context must be an Activity or the cast
             * throws. Nothing happens without a web view.
             */
            private fun postInfoToView(info: JSONObject) {
                val ui: View? = AcpsUtils.webView
                if (ui != null) {
                    val jsString: String = info.toString()
                    (ui.context as Activity)
                        .runOnUiThread(FavoriteClickHandler(4, ui, jsString))
                }
            }
        }
}
