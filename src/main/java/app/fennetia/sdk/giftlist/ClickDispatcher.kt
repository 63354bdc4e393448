/*
 * Turns one click listener into a switch over unrelated screens: it stores three untyped objects
 * and a kind code, and onClick casts them to whatever the chosen branch needs before delegating.
 * Codes 0 to 4 pick the gift entry, dialog press, comment submit, onboarding load-more and
 * onboarding skip handlers, and any other code runs the comment dislike toggle. Nothing is checked
 * at construction, so a kind that does not match the stored objects only fails as a cast error
 * when clicked.
 */
package app.fennetia.sdk.giftlist

import android.content.Context
import android.util.ArrayMap
import android.view.View

import app.core.ApiClient
import app.core.Comment
import app.iaa.IaaDialog
import app.like.LoadMoreCallback
import app.settings.EventTracker
import app.text.CommentJsonBuilder

import iaa.DialogController

import live.free.tv.dialogs.LeaveCommentDialog
import live.free.tv.onboarding.OnboardingActivity
import live.free.tv.onboarding.OnboardingGridAdapter
import live.free.tv.onboarding.OnboardingPage
import live.free.tv_us.R

import org.json.JSONObject

import player.handlers.CommentAdapter

// Shared click listener; kind selects which handler runs on the given objects
class ClickDispatcher(val target: Any, val payload: Any, val extra: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> GiftListAdapter.incrementEntryOption(target as View, payload as Int, extra as Int, view)
            1 -> (target as IaaDialog).handlePress(payload as Context, (extra as DialogController.DialogCallbackConfig).callback)
            2 -> LeaveCommentDialog.onSubmitClicked(target as LeaveCommentDialog, payload as Context, extra as JSONObject)
            3 -> { val adapter = target as OnboardingGridAdapter; val item = payload as JSONObject; val holder = extra as OnboardingGridAdapter.MoreViewHolder
                // optString yields an empty string for a missing key, so items without show set to
                // expand ignore the click and send no request.
                if (item.optString("show") == "expand") {
                    val uiProgressOutsideGrid = holder.progressBar
                    uiProgressOutsideGrid.visibility = View.VISIBLE
                    val ref = item.optString("ref")
                    // optInt falls back to 0, so an item with no pageIndex asks for page 0.
                    val pageIndex = item.optInt("pageIndex")
                    val context = adapter.context
                    val callback = LoadMoreCallback(adapter, context, uiProgressOutsideGrid, item)
                    val params = ArrayMap<String, Any>()
                    params["ref"] = ref
                    params["pageIndex"] = pageIndex
                    ApiClient.sendGet(ApiClient.buildServiceUrl(context) + "&funcs=more", params, callback)
                }
            }
            4 -> { val page = target as OnboardingPage; val source = payload as String; val onSkip = extra as Runnable
                val context = page.context
                EventTracker.postLoginEvent(context, "skip", "", source)
                (context as OnboardingActivity).finishMessage = context.getString(R.string.onboarding_customizing_channel_list)
                onSkip.run()
            }
            else -> { val adapter = target as CommentAdapter; val viewHolder = payload as CommentAdapter.CommentViewHolder; val comment = extra as Comment
                val subjectTypeJson = CommentJsonBuilder.buildTypeJson(adapter.type, adapter.channelId, adapter.videoId)
                // A row without this tag would make the Boolean cast fail.
                val pressed = viewHolder.dislikeButton.getTag(R.id.view_tag_pressed) as Boolean
                // The tag holds the state before this click: if already pressed the vote is
                // cleared to 0, otherwise it is set to -1, and a different event is posted for
                // each case.
                if (pressed) {
                    EventTracker.postUpdateEvent(adapter.context, comment.commentId, "player", subjectTypeJson)
                    adapter.updateVoteButtons(viewHolder.likeButton, viewHolder.dislikeButton, comment.likeCount, comment.dislikeCount, comment.vote, 0)
                } else {
                    EventTracker.postAccountEvent(adapter.context, comment.commentId, "player", subjectTypeJson)
                    adapter.updateVoteButtons(viewHolder.likeButton, viewHolder.dislikeButton, comment.likeCount, comment.dislikeCount, comment.vote, -1)
                }
                // The server is sent the pressed value read before this click, not the new vote.
                ApiClient.dislikeComment(adapter.context, adapter.type, adapter.channelId, adapter.videoId, comment.commentId, pressed)
            }
        }
    }
}
