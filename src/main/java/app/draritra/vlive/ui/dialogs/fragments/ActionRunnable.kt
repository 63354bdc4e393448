/*
 * Dispatches one of five deferred UI or logging tasks, chosen by an integer code, by casting the
 * three untyped constructor values to the types each branch expects. Codes 0 to 3 pick fixed
 * branches and every other code falls into the not-found logging branch, so the caller must pair
 * each code with matching owner, primary and secondary types or the casts throw ClassCastException
 * when run() executes.
 */
package app.draritra.vlive.ui.dialogs.fragments

import android.content.Context
import android.util.ArrayMap
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.synelix.commonlib.init.ACPSWebView
import app.settings.EventTracker
import app.core.ChannelItem
import app.core.TvList
import app.home.BalloonManager
import live.free.tv.fragments.ChannelInfoFragment
import live.free.tv.player.InfoView
import live.free.tv.utils.TvUtils
import live.free.tv_us.R
import org.json.JSONObject

/**
 * Runnable that performs one of several actions, chosen by [action], with the given values.
 */
class ActionRunnable(
        val owner: Any,
        val primary: Any,
        val secondary: Any,
        val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> UserProfileDialogFragment.updateName(owner as UserProfileDialogFragment, primary as String, secondary as String)
            1 -> {
                val webView = owner as ACPSWebView
                val trigger = primary as String
                val data = secondary as JSONObject
                try {
                    // The trigger is wrapped in double quotes while the JSONObject is inserted
                    // through its toString(), so the script gets a string and an object literal:
                    // trigger tap with {"a":1} becomes didPerformActionByTrigger("tap", {"a":1});
                    // any exception is printed and swallowed.
                    webView.loadUrl("javascript:didPerformActionByTrigger(\"$trigger\", $data)")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val imageView = primary as ImageView
                val description = secondary as TextView

                val fragment = owner as ChannelInfoFragment
                // Restyles the reminder button to its on state: the icon is tinted with the
                // theme's primary text color resolved from the activity, the label becomes the
                // reminder-on string in white, and the layout gets the yellow capsule background.
                TvUtils.tintImage(imageView, fragment.activity.resources.getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, fragment.activity)))
                TvUtils.setDrawableListener(imageView, GoogleMaterial.Icon.gmd_notifications_none)
                description.text = fragment.activity.getString(R.string.live_reminder_on)
                description.setTextColor(fragment.activity.resources.getColor(R.color.white))
                fragment.actionButtonLayout.setBackgroundResource(R.drawable.bg_capsule_yellow_gradient)
            }
            3 -> {
                val view = owner as InfoView
                val tvList = primary as TvList
                val channelItem = secondary as ChannelItem
                val context = view.context
                // The play is logged with the source "player" before the share balloon is checked.
                EventTracker.postChannelPlay(context, "player", tvList, channelItem)
                // The share balloon is dismissed only when it is showing as playback is logged.
                if (BalloonManager.getInstance().isShareBalloonShowing) {
                    BalloonManager.getInstance().getBalloon(1, context).dismiss()
                }
            }
            else -> {
                // Reached for any code other than 0 to 3; logs videoNotFound with the list's
                // channel parameters plus the reference under episodeRef.
                val tvList = owner as TvList
                val channelRef = primary as String
                val context = secondary as Context

                val params = ArrayMap<String, Any>()
                EventTracker.addChannelParams(tvList, params)
                params["episodeRef"] = channelRef
                EventTracker.logEvent(context, "videoNotFound", params)
            }
        }
    }
}
