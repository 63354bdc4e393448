/*
 * Holds a numeric type plus a target and an argument, and when run, casts both to what that type's
 * action needs and performs it. The actions cover room seat-state updates, a video frame hand-off,
 * the crash-reporter user id, action-bar and tab-icon updates, a comment hint, and analytics
 * events. Nothing is checked at construction, so mismatched objects fail with a cast exception
 * inside run(). Every type without its own branch is treated as a push-received event whose target
 * must be a mutable property map.
 */
package dispatch

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.widget.EditText
import app.draritra.vlive.agora.rtm.RtmMessageListener
import app.draritra.vlive.agora.rtm.RtmMessageManager
import app.draritra.vlive.agora.rtm.model.SeatStateMessage
import app.draritra.vlive.ui.live.RoomActivity
import app.draritra.vlive.ui.live.RoomRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.agora.capture.video.camera.VideoCaptureFrame
import io.agora.framework.modules.producers.VideoProducer
import live.free.tv.GlobalApplication
import live.free.tv.MainPage
import live.free.tv_us.R
import org.json.JSONObject
import app.push.PushUtils as PushSettings
import app.settings.EventTracker
import live.free.tv.utils.TvUtils
import tabs.BottomTab

/**
 * Runs one of several deferred actions, chosen by [type], on [target] with [arg].
 */
class SplashTask(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        when (type) {
            // Types 1 and 2 take the same kind of seat-state info, passing it to a message
            // listener and to the room activity respectively.
            1 -> {
                RtmMessageManager.notifySeatState(target as RtmMessageListener, arg as SeatStateMessage.SeatStateInfo)
            }
            2 -> {
                RoomActivity.applySeatState(target as RoomActivity, arg as SeatStateMessage.SeatStateInfo)
            }
            5 -> {
                VideoProducer.a(target as VideoProducer, arg as VideoCaptureFrame)
            }
            6 -> {
                // Pushes the current user id into the crash reporter's user info.
                val application = target as GlobalApplication
                val reporter = arg as FirebaseCrashlytics
                // The id sent is the device id from TvUtils, with null replaced by an empty
                // string.
                reporter.setUserId(TvUtils.getDeviceId(application).orEmpty())
            }
            8 -> {
                MainPage.updateActionBarButtons(target as MainPage, arg as JSONObject)
            }
            9 -> {
                (target as BottomTab).tabIcon.setImageDrawable(arg as Drawable)
            }
            10 -> {
                val editText = target as EditText
                val context = arg as Context
                editText.setHint(context.getString(R.string.comment_send_hint_comment))
                // Sets the comment hint, then queues RoomRunnable type 5 on the main thread half a
                // second later with the same context and field.
                GlobalApplication.postToMainDelayed(RoomRunnable(5, context, editText), 500L)
            }
            12 -> {
                val item = target as JSONObject
                val context = arg as Context
                val properties: MutableMap<String, Any> = ArrayMap()
                // optString turns a missing _id, country or ref into an empty string, so the event
                // always carries all three keys.
                properties["interestId"] = item.optString("_id")
                properties["country"] = item.optString("country")
                properties["ref"] = item.optString("ref")
                EventTracker.logEvent(context, "interestRemove", properties)
            }
            else -> {
                // The caller's map is filled in place, so after run() it also holds enabled,
                // pushRefGroups and breakingNewsTopics, overwriting any earlier values under those
                // keys.
                @Suppress("UNCHECKED_CAST")
                val properties = target as MutableMap<String, Any?>
                val context = arg as Context
                PushSettings.getInstance()
                properties["enabled"] = PushSettings.getInstance().isNotificationEnabled(context)
                PushSettings.getInstance()
                properties["pushRefGroups"] = PushSettings.getInstance().getPushRefGroups(context)
                PushSettings.getInstance()
                properties["breakingNewsTopics"] = PushSettings.getInstance().getBreakingNewsTopics(context)
                EventTracker.logEvent(context, "remotePushReceive", properties)
            }
        }
    }

}
