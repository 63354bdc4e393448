/*
 * Dispatches one of several unrelated deferred jobs, picked by kind, onto a target and payload
 * fixed at construction. Each branch casts target and payload to the types it expects, so whoever
 * posts the runnable must pair kind with matching objects or the cast throws a ClassCastException
 * when run() executes. Some branches only update views or forward to a callback, and others log
 * analytics events. Kind 11 reads, extends and writes back the stored recent-play list, then
 * schedules a reminder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.window.layout

import android.content.Context
import android.util.ArrayMap
import android.widget.EditText

import app.carousel.CarouselAdapter
import app.carousel.MediaVectorItem
import app.carousel.TweetItem
import app.core.Category
import app.core.RecentItemList
import app.core.TvList

import app.draritra.vlive.agora.rtm.RtmMessageManager
import app.draritra.vlive.agora.rtm.model.SeatInteractionMessage
import app.draritra.vlive.onboarding.OnboardingActivity
import app.draritra.vlive.protocol.model.response.EnterRoomResponse
import app.draritra.vlive.ui.dialogs.DeferredActionRunnable
import app.draritra.vlive.ui.live.RoomActivity

import app.dialogs.NicknameEditDialog
import app.iaa.util.CarouselDimens
import app.push.PushUtils
import app.settings.EventTracker
import app.settings.LocalDataStore
import app.startup.RefreshLocalDataTask
import app.settings.SettingsStore
import app.startup.HandlerNoOpRunnable

import live.free.tv.MainPage
import live.free.tv.fragments.CommentReplyFragment
import live.free.tv.utils.TvUtils
import live.free.tv_us.R

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one deferred action, chosen by [kind], on the stored target and payload.
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        // Kinds 4 and 5 have no branch of their own, so like any unlisted kind they reach the else
        // branch and need a MediaVectorItem and its MediaHolder.
        when (kind) {
            0 -> {
                // Kind 0 hands a layout change straight to the consumer held by a Sidecar callback
                // wrapper, with no filtering here.
                val wrapper = target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val info = payload as WindowLayoutInfo
                wrapper.callback.accept(info)
            }
            1 -> RtmMessageManager.handleSeatInteraction(target as RtmMessageManager, payload as SeatInteractionMessage)
            2 -> OnboardingActivity.onStringResult(target as OnboardingActivity, payload as String)
            3 -> RoomActivity.onEnterRoomResponse(target as RoomActivity, payload as EnterRoomResponse)
            6 -> {
                val text = target as EditText
                val context = payload as Context
                // Once a nickname is saved the keyboard opens on the comment field; cancelling
                // leaves the field as it is.
                val primary = DeferredActionRunnable(6, context, text)
                val secondary = HandlerNoOpRunnable()
                NicknameEditDialog(context, primary, secondary).show()
            }
            7 -> {
                val fragment = target as CommentReplyFragment
                (payload as TweetItem).animateHighlight = true
                // The flag is set on the item before rebinding, and notifyDataSetChanged rebinds
                // every row, so the highlight appears on the next bind of that tweet.
                fragment.feedAdapter.notifyDataSetChanged()
            }
            8 -> {
                target as PushUtils
                PushUtils.saveResendCache(payload as Context)
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val list = target as List<Category>
                val context = payload as Context
                // The options start from an empty JSONObject, so only the chosen items are sent.
                val options = PushUtils.getInstance().mergeWithSettings(JSONObject(), list)
                val map = ArrayMap<String, Any?>()
                map["options"] = options
                // The event carries only the merged options, under the key options.
                EventTracker.logEvent(context, "onboardingPushPreferences", map)
            }
            10 -> {
                val json = target as JSONObject
                val context = payload as Context
                // Fields are added only when non-empty, so a tweet JSON with no style type,
                // message id or reply target still logs tweetImpression, just with fewer keys.
                val map = ArrayMap<String, Any?>()
                val type = CarouselDimens.getStyleType(json)
                if (TvUtils.isNotEmptyString(type)) {
                    map["type"] = type
                }
                val messageId = CarouselDimens.getMessageId(json)
                if (TvUtils.isNotEmptyString(messageId)) {
                    map["messageId"] = messageId
                }
                val replyTo = CarouselDimens.getReplyTo(json)
                if (TvUtils.isNotEmptyString(replyTo)) {
                    map["replyTo"] = replyTo
                }
                val metadata = CarouselDimens.getCommentThread(json)
                // Comment-thread params are merged in only when the thread object has content.
                if (TvUtils.isNonEmptyObject(metadata)) {
                    EventTracker.addCommentParams(map, metadata)
                }
                // Vector source params are added only when the hosting context is MainPage; other
                // contexts log without them.
                if (context is MainPage) {
                    EventTracker.addVectorSourceParams(map, context.getCurrentVector())
                }
                EventTracker.logEvent(context, "tweetImpression", map)
            }
            11 -> {
                val media = target as TvList
                val context = payload as Context
                Thread.currentThread().id
                Thread.currentThread().name
                try {
                    // The stored entry is built from the result of removeExcludedKeys rather than
                    // from media.json directly, and is then stamped with the play time.
                    val played = LocalDataStore.removeExcludedKeys(media.json)
                    // The time is kept in whole seconds: 12,345 ms becomes 12 under integer
                    // division.
                    played.put("lastPlayedTime", System.currentTimeMillis() / 1000L)
                    val recent = RecentItemList()
                    val userData = LocalDataStore.getRecentPlays(context)
                    if (userData.has("recentPlayedChannels")) {
                        val stored = userData.getJSONArray("recentPlayedChannels")
                        val channels = ArrayList<TvList>()
                        // The try wraps the whole loop, so a malformed entry stops the read there;
                        // entries parsed before it are kept, and the rest are dropped from the
                        // rewritten list.
                        try {
                            for (i in 0 until stored.length()) {
                                channels.add(TvList(stored.getJSONObject(i)))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        recent.addAll(channels)
                    }
                    // The new play is added after the stored channels, and then the whole list,
                    // not just the new item, is serialised and written back.
                    recent.add(TvList(played))
                    val array = JSONArray()
                    for (i in 0 until recent.size) {
                        array.put(recent[i].json)
                    }
                    userData.put("recentPlayedChannels", array)
                    LocalDataStore.saveRecentPlays(context, userData)
                    // The refresh goes through runOnUiThread, so the UI work stays on the main
                    // thread whichever thread runs this branch; other contexts get no refresh.
                    if (context is MainPage) {
                        context.runOnUiThread(RefreshLocalDataTask(context))
                    }
                    // The continue-watching reminder comes 48 hours after the last play.
                    PushUtils.scheduleReminder(System.currentTimeMillis() + 172800000L, context)
                    // The flag is set after scheduling, and a JSONException anywhere above skips
                    // saving, scheduling and this flag together.
                    SettingsStore.putBoolean(context, "localReminderEnable", true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            12 -> {
                val adapter = target as CarouselAdapter
                val holder = payload as CarouselAdapter.LargeBtnViewHolder
                // Kind 12 switches the large button to its favourited look: pink favorited text
                // and a pink outline capsule background.
                val context = adapter.context
                TvUtils.setColoredTextOrHide(
                    context.resources.getString(R.string.favorited),
                    context.resources.getColor(R.color.freetv_pink), holder.actionTv
                )
                val drawable = context.resources.getDrawable(R.drawable.bg_capsule_outline_pink)
                holder.actionTv.setBackground(drawable)
            }
            else -> {
                // Every kind above 12, or below 0, puts the add icon back on a list row.
                val item = target as MediaVectorItem
                val holder = payload as MediaVectorItem.MediaHolder
                TvUtils.tintImage(holder.actionIcon, item.primaryColor)
                TvUtils.setDrawableListener(holder.actionIcon, item.addIcon)
            }
        }
    }
}
