/*
 * Turns one view click into one of nine actions, chosen by the integer `type` set at construction,
 * using the untyped `target` and `payload` it was built with. `onClick` casts both objects to
 * whatever its branch expects, so the caller must pair each type code with matching objects or the
 * cast fails at click time. Most branches hand off to a static helper or a screen method. The
 * fallback branch toggles a comment's dislike state, posts a tracking event and sends the change
 * to the server.
 */
package app.draritra.vlive.ui

import app.dialogs.BaseAlertDialog
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.ArrayMap
import android.view.View
import app.text.RetryPostCallback
import app.draritra.vlive.Config
import app.draritra.vlive.ui.live.RoomActivity
import app.acps.AcpsUtils
import app.carousel.TweetItem
import com.skydoves.balloon.Balloon
import player.handlers.CommentAdapter
import oblanex.AppUtils
import app.core.ApiClient
import app.settings.Settings2
import live.free.tv.InitActivity
import live.free.tv.MainPage
import live.free.tv.fragments.SearchFragment
import live.free.tv.fragments.VectorFragment
import live.free.tv.utils.TvUtils
import live.free.tv_us.R
import org.json.JSONObject
import app.settings.EventTracker
import app.settings.PageEventTask

/**
 * A single listener class serves many unrelated buttons: the `type` code picks the branch in
 * `onClick`, and `target`/`payload` carry the objects that branch casts and uses.
 */
class ActionClickListener2(kind: Int, target: Any?, payload: Any?) : View.OnClickListener {
    /**
     * Branch selector for `onClick`: 0 to 7 have their own branches, and any other value falls
     * through to the dislike-toggle branch.
     */
    @JvmField
    val type: Int
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    constructor(dialog: BaseAlertDialog?, listener: Runnable?) : this(
        5,
        listener,
        dialog
    ) {
    }

    /**
     * Fields are assigned once here and never changed, so a listener always runs the same branch
     * on the same objects.
     */
    init {
        type = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Nothing is checked before the casts, so a mismatched `target` or `payload` throws
     * `ClassCastException` when the user taps, not when the listener is built.
     */
    override fun onClick(v: View) {
        when (type) {
            // Target is the optional callback and payload the dialog; both may be null and the
            // helper receives them as they are.
            0 -> BaseActivity.closeDialog(target as Runnable?, payload as Dialog?, v)
            1 -> RoomActivity.openHeaderProfilePage(
                target as RoomActivity?,
                payload as Config.UserProfile?,
                v
            )
            // Both casts are non-null, so this branch needs an `Activity` target and a `String`
            // payload.
            2 -> AcpsUtils.openPlayStore(target as Activity, payload as String)
            // Only the callback is invoked; a null callback makes the click do nothing.
            3 -> {
                val callback: Runnable? = target as Runnable?
                val balloon: Balloon = payload as Balloon
                if (callback != null) {
                    callback.run()
                }
            }
            // Records the page event first, then tries to open the URL.
            4 -> {
                val activity: InitActivity = target as InitActivity
                val url: String? = payload as String?
                val context: InitActivity = activity.context
                EventTracker.getHandler(context)
                    .post(PageEventTask(url, context, 1))
                // If the URL cannot be opened now, it is kept on the activity as pending and the
                // splash image is hidden instead.
                if (!Settings2.tryOpenUrl(activity.context, url)) {
                    activity.pendingActionUrl = url
                    activity.splashImageView.setVisibility(View.GONE)
                }
            }
            // The secondary constructor builds this branch and puts the listener in `target` and
            // the dialog in `payload`. The dialog is dismissed before the listener runs.
            5 -> {
                val dialog: BaseAlertDialog = payload as BaseAlertDialog
                val listener: Runnable? = target as Runnable?
                dialog.dismiss()
                listener?.run()
            }
            6 -> {
                val browserFragment: VectorFragment = target as SearchFragment
                val item: JSONObject? = payload as JSONObject
                // Opens the item's "url" field; a missing key gives an empty string from
                // `optString`, while a null payload throws at the `!!`.
                TvUtils.openFacebookPage(browserFragment.activity, item!!.optString("url"))
            }
            7 -> {
                val adapter: CommentAdapter = target as CommentAdapter
                val messageId: String? = payload as String?
                val activity: MainPage = adapter.context as MainPage
                // The player is minimized before the comment history opens.
                activity.playerContainer.setMinimized(true)
                activity.openCommentHistory(messageId)
            }
            else -> {
                // Fallback branch: toggles the dislike on a comment. The pressed tag on the
                // dislike button must already hold a Boolean, because a missing tag fails the
                // cast.
                val item: TweetItem = target as TweetItem
                val holder: TweetItem.TweetHolder = payload as TweetItem.TweetHolder
                val context: Context = item.context
                val liked: Boolean = holder.dislikeButton.getTag(R.id.view_tag_pressed) as Boolean
                // Tag true means the dislike is already set, so this click clears it: the item's
                // user state goes to 0 and the request carries cancel=1. Tag false sets the state
                // to -1 and sends no cancel key.
                if (liked) {
                    EventTracker.postUpdateEvent(
                        context,
                        item.getStatus(),
                        "list",
                        item.getTarget()
                    )
                    item.setUserLike(0)
                    item.bindLikeState(holder, 0)
                } else {
                    EventTracker.postAccountEvent(
                        context,
                        item.getStatus(),
                        "list",
                        item.getTarget()
                    )
                    item.setUserLike(-1)
                    item.bindLikeState(holder, -1)
                }
                val messId: String? = item.getStatus()
                // The request body holds the user parameters, the message id and, only when
                // clearing, the cancel flag; `RetryPostCallback` handles the response.
                val data: ArrayMap<String, Any> = ArrayMap()
                AppUtils.putUserParams(data, item.getTarget())
                data["messageId"] = messId
                if (liked) {
                    data["cancel"] = 1
                }
                ApiClient.postForm(
                    ApiClient.buildServiceUrl(context) + "&funcs=dislikeComment",
                    data,
                    RetryPostCallback(context)
                )
            }
        }
    }
}
