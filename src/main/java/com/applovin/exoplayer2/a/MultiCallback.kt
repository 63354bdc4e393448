/*
 * Implements six single-method callback interfaces on one object whose only field, c, holds the
 * callback's target. Each override first casts c to the type it needs, so a holder built for one
 * callback throws ClassCastException if used as another. The longest path, onResponse, reads an
 * IAA block, a setting IAA block and an installed-app list from a JSON response by resource-named
 * keys and writes each into the library's shared preferences. The other overrides dismiss a
 * balloon, navigate after login, release a wakeful intent's wake lock, pass a task's outcome on,
 * or destroy an ad controller.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.skydoves.balloon.OnBalloonClickListener
import com.android.volley.Response
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.synelix.commonlib.R.string
import com.mopub.common.CloseableLayout
import com.mopub.mobileads.FullscreenAdController
import app.home.BalloonManager
import androidx.legacy.content.WakefulBroadcastReceiver
import app.acps.AcpsUtils
import app.iaa.IaaConfigSaver
import iaa.IaaParser
import iaa.IaaManager
import live.free.tv.login.LoginEmailFragment
import live.free.tv_us.R
import app.network.IaaFetcher
import org.json.JSONObject
import ui.webdialog.AdIaa
import java.util.Objects

/**
 * Single-method callbacks sharing one holder; each override casts [c] to the type it works on.
 */
class l0_2(@JvmField val c: Any) : Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    Response.Listener<Any?>,
    CloseableLayout.OnCloseListener,
    Observer<Any?>,
    OnBalloonClickListener {

    /**
     * A click on the shrink-player hint closes it.
     */
    override fun onBalloonClick(view: View) {
        (c as BalloonManager).shrinkPlayerBalloon?.dismiss()
    }

    /**
     * Navigates to the login confirmation screen only when the observed value is true. A false
     * value does nothing, and a null value makes the cast throw.
     */
    override fun onChanged(value: Any?) {
        val fragment = c as LoginEmailFragment
        val loggedIn = value as Boolean
        if (loggedIn) {
            NavHostFragment.findNavController(fragment).navigate(R.id.loginConfirmationFragment, null, null)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Hands the Intent back so the wake lock held for it is released; the task's result is not
        // checked.
        WakefulBroadcastReceiver.completeWakefulIntent(c as Intent)
    }

    override fun onResponse(response: Any?) {
        val fetcher = c as IaaFetcher
        val json = response as JSONObject?
        val request = fetcher.request as n
        val activity = request.d as Activity
        val listener = request.e as AcpsUtils.ExternalLinkClient?
        if (json != null) {
            val iaaJson = json.optJSONObject(activity.getString(string.iaa_json_name))
            if (iaaJson != null) {
                val sharedPreferences = activity.getSharedPreferences(
                    activity.getString(string.lib_shared_pref_name),
                    Context.MODE_PRIVATE
                )
                val editor = sharedPreferences.edit()
                val iaaHistoryJsonName = string.iaa_history_json_name
                // Only the history string is saved from the IAA block, and then the whole block
                // and the listener are passed to IaaManager.handleConfig.
                val history = iaaJson.optString(activity.getString(iaaHistoryJsonName))
                editor.putString(activity.getString(iaaHistoryJsonName), history)
                editor.apply()
                IaaManager.handleConfig(activity, listener, iaaJson)
            }
            val settingJson = json.optJSONObject(activity.getString(string.setting_iaa_json_name))
            // With no setting block in the response, the stored entry is reset: the id becomes -1,
            // and putting null removes url and title. Values from an earlier response therefore do
            // not survive.
            if (settingJson == null) {
                val sharedPreferences = activity.getSharedPreferences(
                    activity.getString(string.lib_shared_pref_name),
                    Context.MODE_PRIVATE
                )
                sharedPreferences.edit().putInt(activity.getString(string.pref_key_setting_iaa_id), -1)
                    .putString(activity.getString(string.pref_key_setting_iaa_url), null)
                    .putString(activity.getString(string.pref_key_setting_iaa_title), null).apply()
            } else {
                // If the block fails to parse, the stored setting is left untouched.
                val content = IaaParser.parseConfig(activity, settingJson)
                if (content != null) {
                    val libSharedPrefName = string.lib_shared_pref_name
                    val sharedPreferences = activity.getSharedPreferences(
                        activity.getString(libSharedPrefName),
                        Context.MODE_PRIVATE
                    )
                    // The id falls back to -1 when the block has no id.
                    val id = settingJson.optInt(activity.getString(string.iaa_id), -1)
                    val title = settingJson.optString(activity.getString(string.iaa_title))
                    // Image entries store no url; url entries carry their own
                    val typeAndUrl: Pair<Boolean, String?>? = when (content) {
                        is IaaConfigSaver -> Pair(true, null)
                        is AdIaa -> Pair(false, content.url)
                        else -> null
                    }
                    // Content of any other type is ignored. Otherwise onResult runs first, and
                    // then id, image flag, url and title are written in one apply. An AdIaa with
                    // url u stores isImage false and url u; an IaaConfigSaver stores true and no
                    // url.
                    if (typeAndUrl != null) {
                        val isImage: Boolean = typeAndUrl.first
                        val url = typeAndUrl.second
                        content.onResult(activity, sharedPreferences)
                        val settingPreferences = activity.getSharedPreferences(
                            activity.getString(libSharedPrefName),
                            Context.MODE_PRIVATE
                        )
                        settingPreferences.edit().putInt(activity.getString(string.pref_key_setting_iaa_id), id)
                            .putBoolean(activity.getString(string.pref_key_IsImageIaa), isImage)
                            .putString(activity.getString(string.pref_key_setting_iaa_url), url)
                            .putString(activity.getString(string.pref_key_setting_iaa_title), title).apply()
                    }
                }
            }
            val needCheckInstallApps = string.need_check_install_apps
            // App ids are written only when the key is present, so a response without it keeps the
            // earlier list. They are stored under iaa_app_ids, not under the key they were read
            // from.
            if (json.has(activity.getString(needCheckInstallApps))) {
                val appIds = json.optString(activity.getString(needCheckInstallApps))
                val sharedPreferences = activity.getSharedPreferences(
                    activity.getString(string.lib_shared_pref_name),
                    Context.MODE_PRIVATE
                )
                val editor = sharedPreferences.edit()
                editor.putString(activity.resources.getString(string.iaa_app_ids), appIds)
                editor.apply()
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val source = c as TaskCompletionSource<Any?>
        // Copies the finished task's outcome onto the source: its result on success, otherwise its
        // exception. trySet leaves an already completed source as it is instead of throwing.
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else {
            val exception = task.exception
            // If a failed task has no exception, requireNonNull throws before the !! is reached.
            Objects.requireNonNull(exception)
            source.trySetException(exception!!)
        }
        // The continuation's own result is always null; the outcome reaches callers only through
        // the source.
        return null
    }

    /**
     * Closing the layout destroys the whole fullscreen ad controller.
     */
    override fun onClose() {
        (c as FullscreenAdController).destroy()
    }
}
