/*
 * Defers UI and error actions as Runnable objects. Each instance holds a numeric type that selects
 * the action, plus a target and an argument that run() casts to the classes that action expects.
 * The constructor only stores the three values, so a mismatch between type and the objects passed
 * shows up later, as a cast exception when run() executes, not when the task is built. Type 8
 * patches a posted comment's list item in one of three comment fragments, and types 9 and 10 drive
 * a text field's hint and the keyboard. Every type without its own branch falls through to
 * restyling a carousel button as favorited.
 */
package dispatch

import app.carousel.TweetItem as CommentItem
import app.carousel.CarouselAdapter as ContentAdapter
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.Violation
import app.draritra.vlive.protocol.model.response.AudienceListResponse
import app.draritra.vlive.protocol.model.response.RecommendUserListResponse
import app.draritra.vlive.protocol.model.response.UserFollowListResponse
import app.draritra.vlive.ui.dialogs.fragments.FollowDialogFragment
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment
import app.draritra.vlive.ui.live.RoomActivity
import app.iaa.util.CarouselDimens
import live.free.tv.GlobalApplication
import live.free.tv.MainPage
import live.free.tv.fragments.CommentReplyFragment as ChatFragment
import live.free.tv.fragments.ForumFragment as FeedFragment
import live.free.tv.fragments.CommentThreadFragment as ThreadFragment
import live.free.tv.onboarding.OnboardingActivity
import live.free.tv.utils.TvUtils
import live.free.tv_us.R
import org.json.JSONException
import org.json.JSONObject
import app.dispatch.AvatarSaveTask as ViewTask

/**
 * Runs one of several deferred actions, chosen by [type], on [target] with [arg].
 */
class CommentEvent : Runnable {
    /**
     * Selects the branch in run(); values without their own branch, such as 4 or 11, go to the
     * favorite-button action.
     */
    @JvmField
    val type: Int
    /**
     * The class expected here depends on type, and null passes the cast only in type 0, which
     * casts to a nullable String.
     */
    @JvmField
    val target: Any?
    @JvmField
    val arg: Any?

    constructor(type: Int, target: Any?, arg: Any?) {
        this.type = type
        this.target = target
        this.arg = arg
    }

    override fun run() {
        when (type) {
            0 -> {
                val name = target as String?
                val violation = arg as Violation
                val message = "Policy violation with PENALTY_DEATH in $name"
                // Rethrows the reported Violation itself, so a type 0 task never returns normally
                // and the exception surfaces on whatever thread runs it.
                throw violation
            }
            1 -> {
                FollowDialogFragment.showFollowList(target as FollowDialogFragment, arg as UserFollowListResponse)
            }
            2 -> {
                UserProfileDialogFragment.showRecommendedUsers(target as UserProfileDialogFragment, arg as RecommendUserListResponse)
            }
            3 -> {
                RoomActivity.showAudienceList(target as RoomActivity, arg as AudienceListResponse)
            }
            8 -> {
                // Stores the server id and image of a posted comment in its list item
                val fragment = target as Fragment
                val object1 = arg as JSONObject
                if (fragment is FeedFragment) {
                    val tvFragment = fragment
                    // In the feed, the comment being updated is the item at selectedIndex; an
                    // index outside items throws here.
                    val comment = tvFragment.items.get(tvFragment.selectedIndex) as CommentItem
                    // optString yields an empty string when _id is missing, so the id is then set
                    // to empty rather than left unchanged.
                    comment.setId(object1.optString("_id"))
                    // The attachment is added only when the response carries a non-empty image,
                    // stored as an object {"image": value} under the attachment key.
                    if (!object1.optString("image").isEmpty()) {
                        try {
                            val image = JSONObject()
                            image.put("image", object1.optString("image"))
                            try {
                                comment.data.put("attachment", image)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    // Redraws the whole list so the item shows its new id and attachment.
                    tvFragment.feedAdapter.notifyDataSetChanged()
                } else if (fragment is ChatFragment) {
                    val tvFragment = fragment
                    // In the reply view the new comment is the last item, so an empty items list
                    // fails here with an index error.
                    val comment = tvFragment.items[tvFragment.items.size - 1] as CommentItem
                    comment.setId(object1.optString("_id"))
                    if (!object1.optString("image").isEmpty()) {
                        try {
                            val image = JSONObject()
                            image.put("image", object1.optString("image"))
                            try {
                                comment.data.put("attachment", image)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    tvFragment.feedAdapter.notifyDataSetChanged()
                } else if (fragment is ThreadFragment) {
                    val tvFragment = fragment
                    // In the thread view the updated comment is always the first item; if the
                    // fragment is none of these three classes, nothing is changed.
                    val comment = tvFragment.items[0] as CommentItem
                    comment.setId(object1.optString("_id"))
                    if (!object1.optString("image").isEmpty()) {
                        try {
                            val image = JSONObject()
                            image.put("image", object1.optString("image"))
                            try {
                                comment.data.put("attachment", image)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    tvFragment.feedAdapter.notifyDataSetChanged()
                }
            }
            9 -> {
                val editText = target as EditText
                val context = arg as Context
                editText.setHint(context.getString(R.string.change_nickname_first))
                // After setting the nickname hint, queues ViewTask type 5 on the main thread 500
                // ms later with the same context and field.
                GlobalApplication.postToMainDelayed(ViewTask(5, context, editText), 500L)
            }
            10 -> {
                val activity = target as OnboardingActivity
                val editText = arg as EditText
                // Opens the soft keyboard for the given field within the onboarding activity.
                TvUtils.showKeyboard(activity, editText)
            }
            else -> {
                // Restyles a large ranking card's bottom action to the favorited state: done icon,
                // pink tint on the icon, and the label set to the favorited string in the same
                // pink.
                val adapter = target as ContentAdapter
                val holder = arg as ContentAdapter.LargeRankingViewHolder
                val context = adapter.context
                val color = context.resources.getColor(R.color.freetv_pink)
                // doneIcon must already be set; the !! throws a NullPointerException if it is
                // null.
                TvUtils.setDrawableListener(holder.bottomActionButtonIv, CarouselDimens.doneIcon!!)
                TvUtils.tintImage(holder.bottomActionButtonIv, color)
                val text = context.getString(R.string.favorited)
                holder.bottomActionButtonTv.text = text
                holder.bottomActionButtonTv.setTextColor(color)
                return
            }
        }
    }
}
