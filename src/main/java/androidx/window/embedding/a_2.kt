/*
 * Runs one of many unrelated UI, messaging, job and analytics actions, picked by the integer code
 * c, using the two untyped fields d and e as its inputs. Each branch casts d and e to the types it
 * expects. A code paired with objects of the wrong types fails with an exception when run()
 * executes, not when the object is built. Codes with no branch of their own, such as 5, 6, 7 and
 * 9, fall through to the final branch. The fields are read-only, so the same object does the same
 * action each time it runs.
 */
package androidx.window.embedding

import android.app.job.JobParameters
import android.content.Context
import android.util.ArrayMap
import android.widget.TextView

import app.draritra.vlive.agora.rtm.RtmMessageListener
import app.draritra.vlive.agora.rtm.RtmMessageManager
import app.draritra.vlive.agora.rtm.model.ChatMessage
import app.draritra.vlive.protocol.model.model.DialogInfo
import app.draritra.vlive.protocol.model.request.Request
import app.draritra.vlive.protocol.model.response.AudienceListResponse
import app.draritra.vlive.ui.live.RoomActivity
import app.carousel.ActionSheetModel
import app.carousel.CarouselAdapter
import app.carousel.MediaVectorItem
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.synelix.commonlib.init.ACPSWebView
import app.core.ChannelItem
import app.core.TvList
import app.dialogs.NicknameEditDialog
import live.free.tv.MainPage
import live.free.tv.fragments.InterestFragment
import live.free.tv.fragments.SearchFragment
import live.free.tv.utils.TvUtils
import live.free.tv_us.R
import org.json.JSONObject
import app.push.PushUtils
import app.settings.EventTracker
import app.settings.RemoveFavoriteTask
import app.startup.HandlerNoOpRunnable
import app.iaa.util.CarouselDimens
import app.settings.LocalDataStore
import app.settings.Settings2
import java.util.concurrent.Callable

// Runs one of several posted actions, chosen by c, on the objects d and e.
class a_2(
    @JvmField val c: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : Runnable {

    override fun run() {
        when (c) {
            1 -> {
                // The nullable casts let a null d or e pass through to the helper without an
                // exception; only an object of the wrong type throws.
                RtmMessageManager.dispatchMessage(
                    d as RtmMessageListener?,
                    e as ChatMessage?
                )
            }

            2 -> {
                RoomActivity.setAudienceListOnRecycler(
                    d as RoomActivity?,
                    e as AudienceListResponse?
                )
            }

            3 -> {
                RoomActivity.sendSeatInteractionRequest(
                    d as RoomActivity?,
                    e as Request?
                )
            }

            4 -> {
                RoomActivity.showSeatDialogFromInfo(
                    d as RoomActivity?,
                    e as DialogInfo?
                )
            }

            8 -> {
                // These are non-null casts, so a null d or e throws here instead of reaching
                // jobFinished.
                val service =
                    d as JobInfoSchedulerService
                val params =
                    e as JobParameters
                // Passing false to jobFinished tells the job scheduler that the work is done and
                // should not be rescheduled.
                service.jobFinished(params, false)
            }

            10 -> {
                val call = d as Callable<*>
                // The generic argument is unchecked at run time; only the raw TaskCompletionSource
                // type is verified by this cast.
                val tcs =
                    e as TaskCompletionSource<Any>
                try {
                    // Any Exception from call completes the task with that exception
                    // instead of escaping run(), so the task never stays unfinished on failure.
                    tcs.setResult(call.call())
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }

            11 -> {
                val webview = d as ACPSWebView
                val id = e as String
                // JSONObject.quote wraps the id in double quotes and escapes quotes and
                // backslashes, so it stays one string argument; for example, abc becomes
                // javascript:countByTrigger("abc").
                val url = "javascript:countByTrigger(${JSONObject.quote(id)})"
                // A failure in loadUrl is only printed, so run() still returns normally.
                try {
                    webview.loadUrl(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            12 -> {
                val mainPage = d as MainPage
                val func = e as Runnable
                val activity = mainPage.activity
                // The nickname check comes first: without a saved nickname, func is handed to the
                // dialog instead of being run here. Otherwise func runs at once.
                if (!Settings2.hasEditedNickname(activity)) {
                    NicknameEditDialog(
                        activity,
                        func,
                        HandlerNoOpRunnable()
                    ).show()
                } else {
                    func.run()
                }
            }

            13 -> {
                val interestFragment =
                    d as InterestFragment
                val button = e as TextView
                // Puts the button back into its not-followed look: an outline capsule background,
                // the follow label and the theme's tertiary text colour.
                button.setBackgroundResource(R.drawable.bg_capsule_outline_neutral)
                button.text = interestFragment.activity.getString(R.string.follow)
                // The theme attribute is first resolved to a colour resource id, and that id is
                // then turned into a colour through Resources.
                val textColorId = TvUtils.resolveAttrResId(
                    R.attr.textColorTertiary,
                    interestFragment.activity
                )
                button.setTextColor(
                    interestFragment.activity.getResources()
                        .getColor(textColorId)
                )
            }

            14 -> {
                val self =
                    d as SearchFragment.SearchJsBridge
                val channel = e as ChannelItem?
                val fragment: SearchFragment = self.getSearchFragment()
                // The host activity must be a MainPage; if it is not, this cast throws before
                // anything plays.
                val playerContainer =
                    (fragment.activity as MainPage).playerContainer
                playerContainer.playItem(null, channel, 0, true, false)
            }

            15 -> {
                val pushUtils = d as PushUtils
                // The context may be null here and is passed on to saveHistory as it is.
                val appContext = e as Context?
                PushUtils.saveHistory(appContext)
            }

            16 -> {
                val itemObj1 = d as JSONObject
                val context: Context? =
                    e as Context?
                val params = ArrayMap<String, Any?>()
                val vectorType: String? = CarouselDimens.getStyleType(itemObj1)
                if (TvUtils.isNotEmptyString(vectorType)) {
                    params.put("type", vectorType)
                }
                val messageId: String? = CarouselDimens.getMessageId(itemObj1)
                if (TvUtils.isNotEmptyString(messageId)) {
                    params.put("messageId", messageId)
                }
                val replyTo: String? = CarouselDimens.getReplyTo(itemObj1)
                if (TvUtils.isNotEmptyString(replyTo)) {
                    params.put("replyTo", replyTo)
                }
                val messageObj: JSONObject = CarouselDimens.getCommentThread(itemObj1)
                // Comment thread fields are merged in only when the thread object has content.
                if (TvUtils.isNonEmptyObject(messageObj)) {
                    EventTracker.addCommentParams(params, messageObj)
                }
                // The smart cast to MainPage adds the current vector's source fields; any other
                // context, or null, skips this step.
                if (context is MainPage) {
                    EventTracker.addVectorSourceParams(params, context.getCurrentVector())
                }
                // The event is logged even when context is null, with whatever parameters were
                // gathered.
                EventTracker.logEvent(context, "tweetClick", params)
            }

            17 -> {
                val model = d as ActionSheetModel
                // A null list is still passed on to the removal task.
                val tvList = e as TvList?
                val context = model.context
                // Removal runs on the local data worker rather than on this thread.
                LocalDataStore.postToWorker(RemoveFavoriteTask(context, tvList))
            }

            18 -> {
                val adapter = d as CarouselAdapter
                val holder =
                    e as CarouselAdapter.LargeFullWidthViewHolder
                val context: Context = adapter.context
                // The theme's primary text colour is resolved once and used for both the icon tint
                // and the label, so the two always match.
                val primaryColor: Int =
                    context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, context))
                TvUtils.setDrawableListener(
                    holder.bottomActionButtonIv,
                    GoogleMaterial.Icon.gmd_add
                )
                TvUtils.tintImage(holder.bottomActionButtonIv, primaryColor)
                val followString: String = context.getString(R.string.favorite)
                val followText: TextView = holder.bottomActionButtonTv
                followText.text = followString
                followText.setTextColor(primaryColor)
            }

            else -> {
                // Handles every code not matched above. It sets a notifications icon on the holder
                // and tints it with the item's primary colour.
                val item = d as MediaVectorItem
                val holder = e as MediaVectorItem.MediaHolder
                TvUtils.tintImage(holder.actionIcon, item.primaryColor)
                TvUtils.setDrawableListener(
                    holder.actionIcon,
                    GoogleMaterial.Icon.gmd_notifications_none
                )
            }
        }
    }
}
