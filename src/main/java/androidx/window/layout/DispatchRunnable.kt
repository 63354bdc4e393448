package androidx.window.layout

import android.content.Context
import android.util.ArrayMap
import android.widget.EditText

import adapters.CategoryAdapter
import adapters.ContentItem
import adapters.FavoriteAdapter

import app.draritra.vlive.agora.rtm.RtmMessageManager
import app.draritra.vlive.agora.rtm.model.SeatInteractionMessage
import app.draritra.vlive.onboarding.OnboardingActivity
import app.draritra.vlive.protocol.model.response.EnterRoomResponse
import app.draritra.vlive.ui.live.RoomActivity

import callbacks.PrimaryCallback
import callbacks.SecondaryCallback

import com.applovin.exoplayer2.b.g_2
import com.applovin.exoplayer2.m.n

import dialogs.ChoiceDialog

import app.settings.EventTracker
import helpers.Preferences
import helpers.UserDataStore

import live.free.tv.MainPage
import live.free.tv.fragments.ForumFragment as FeedFragment
import live.free.tv.fragments.VectorFragment
import live.free.tv.utils.TvUtils
import live.free.tv_us.R

import models.Channel
import models.Media
import models.RecentChannels
import models.ReminderScheduler

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import push.PushManager

import tasks.MainPageRefreshTask

import tweet.TweetJson

/**
 * Runs one deferred action, chosen by [kind], on the stored target and payload.
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {
    /**
     * Each kind casts target and payload to fixed types, so a mismatched pair throws
     * ClassCastException only when the runnable runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 hands the layout info straight to the wrapped callback on whatever thread
                // runs this runnable.
                val wrapper = target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val info = payload as WindowLayoutInfo
                wrapper.callback.accept(info)
            }
            1 -> RtmMessageManager.handleSeatInteraction(target as RtmMessageManager, payload as SeatInteractionMessage)
            2 -> OnboardingActivity.onStringResult(target as OnboardingActivity, payload as String)
            3 -> RoomActivity.onEnterRoomResponse(target as RoomActivity, payload as EnterRoomResponse)
            4 -> g_2.a_2.j(target as g_2.a_2, payload as Exception)
            5 -> n.a_2.f(target as n.a_2, payload as String)
            6 -> {
                val text = target as EditText
                val context = payload as Context
                // The dialog's two callbacks share the same EditText and Context, with 10 and 9
                // selecting their actions.
                val primary = PrimaryCallback(10, text, context)
                val secondary = SecondaryCallback(9, text, context)
                ChoiceDialog(context, primary, secondary).show()
            }
            7 -> {
                val fragment: VectorFragment = target as FeedFragment
                (payload as ContentItem).updated = true
                fragment.adapter.notifyDataSetChanged()
            }
            8 -> {
                // The cast only checks the target's type; the sync itself is static and uses the
                // payload context.
                target as PushManager
                PushManager.sync(payload as Context)
            }
            9 -> {
                val list = target as List<*>
                val context = payload as Context
                // The instance is fetched and discarded before buildOptions, which starts from an
                // empty JSONObject.
                PushManager.getInstance()
                val options = PushManager.buildOptions(JSONObject(), list)
                val map = ArrayMap<String, Any?>()
                map["options"] = options
                EventTracker.postFragmentEvent(context, "onboardingPushPreferences", map)
            }
            10 -> {
                val json = target as JSONObject
                val context = payload as Context
                val map = ArrayMap<String, Any?>()
                val type = TweetJson.getType(json)
                // Each field is added only when it has text, so absent values never appear as
                // empty keys in the event.
                if (TvUtils.isNotEmptyString(type)) {
                    map["type"] = type
                }
                val messageId = TweetJson.getMessageId(json)
                if (TvUtils.isNotEmptyString(messageId)) {
                    map["messageId"] = messageId
                }
                val replyTo = TweetJson.getReplyTo(json)
                if (TvUtils.isNotEmptyString(replyTo)) {
                    map["replyTo"] = replyTo
                }
                val metadata = TweetJson.getMetadata(json)
                if (TvUtils.isNonEmptyObject(metadata)) {
                    EventTracker.addCommentParams(map, metadata)
                }
                // Page parameters exist only when the context is a MainPage; other contexts send
                // the event without them.
                if (context is MainPage) {
                    EventTracker.addVectorSourceParams(map, context.getCurrentPage())
                }
                EventTracker.postFragmentEvent(context, "tweetImpression", map)
            }
            11 -> {
                val media: Media = target as Channel
                val context = payload as Context
                Thread.currentThread().id
                Thread.currentThread().name
                try {
                    // The stored JSON is copied and stamped in seconds, e.g. 1700000000123 ms
                    // becomes 1700000000.
                    val played = UserDataStore.copyJson(media.json)
                    played.put("lastPlayedTime", System.currentTimeMillis() / 1000L)
                    val recent = RecentChannels()
                    val userData = UserDataStore.load(context)
                    if (userData.has("recentPlayedChannels")) {
                        val stored = userData.getJSONArray("recentPlayedChannels")
                        val channels = ArrayList<Channel>()
                        // A malformed stored entry stops reading at that point; channels read
                        // before it are still kept.
                        try {
                            for (i in 0 until stored.length()) {
                                channels.add(Channel(stored.getJSONObject(i)))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        recent.addAll(channels)
                    }
                    // The just-played channel is added after the stored ones, so the rebuilt array
                    // keeps stored order followed by it.
                    recent.add(Channel(played))
                    val array = JSONArray()
                    for (i in 0 until recent.size) {
                        array.put((recent[i] as Channel).json)
                    }
                    userData.put("recentPlayedChannels", array)
                    UserDataStore.save(context, userData)
                    // Only a MainPage context gets its list refreshed, and the refresh is posted
                    // to the UI thread.
                    if (context is MainPage) {
                        context.runOnUiThread(MainPageRefreshTask(context))
                    }
                    ReminderScheduler.schedule(context)
                    Preferences.putBoolean(context, "localReminderEnable", true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            12 -> {
                val adapter = target as FavoriteAdapter
                val holder = payload as FavoriteAdapter.ViewHolder
                val context = adapter.context
                TvUtils.setColoredTextOrHide(
                    context.resources.getString(R.string.favorited),
                    context.resources.getColor(R.color.freetv_pink), holder.favoriteButton
                )
                val drawable = context.resources.getDrawable(R.drawable.bg_capsule_outline_pink)
                holder.favoriteButton.setBackground(drawable)
            }
            else -> {
                // Every kind above 12, or below 0, falls through to the category styling branch.
                val adapter = target as CategoryAdapter
                val holder = payload as CategoryAdapter.ViewHolder
                TvUtils.applyStyle(holder.container, adapter.style)
                TvUtils.applyTheme(holder.container, adapter.theme)
            }
        }
    }
}
