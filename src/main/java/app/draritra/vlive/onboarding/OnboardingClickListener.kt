/*
 * Serves three click actions chosen by kind: forwarding an onboarding option tap, toggling an item
 * in the onboarding grid, and opening the reply box for a comment. Owner, arg and extra are cast
 * in each branch, so they must match the kind.
 */
package app.draritra.vlive.onboarding

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import player.handlers.CommentAdapter

import live.free.tv.onboarding.OnboardingGridAdapter
import live.free.tv_us.R

import app.core.Comment

import org.json.JSONException
import org.json.JSONObject

class OnboardingClickListener(
    @JvmField val owner: Any?,
    @JvmField val arg: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> OnboardingPage.onOptionClicked(owner as OnboardingPage, arg as TextView, extra as String, view)
            2 -> {
                val adapter = owner as OnboardingGridAdapter
                val option = arg as JSONObject
                val holder = extra as OnboardingGridAdapter.MediaViewHolder
                // Toggle the option's selection state.
                val selected = !option.optBoolean("selected")
                try {
                    option.put("selected", selected)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The overlay is shown (View.VISIBLE, 0) when selected and hidden (View.GONE, 8)
                // otherwise; if the put fails, the view and the lists still follow the toggled
                // value.
                holder.overlay.setVisibility(if (!selected) 8 else 0)
                val selectedItems = adapter.selectedItems
                // The adapter's selection list and listener are updated together; the listener may
                // be null, in which case only the list changes.
                val listener = adapter.listener
                if (selected) {
                    selectedItems.add(option)
                    listener?.onItemSelected(option)
                } else {
                    selectedItems.remove(option)
                    listener?.onItemCleared(option)
                }
            }
            else -> {
                // Kind 1 and any kind other than 0 or 2 land here.
                val adapter = owner as CommentAdapter
                val comment = arg as Comment
                val holder = extra as CommentAdapter.CommentViewHolder
                adapter.showReplyBox(
                    String.format(adapter.context.getString(R.string.comment_replying_to), comment.author),
                    comment.content, comment.userUuid, comment, "replyComment"
                )
                // A View can have only one parent, so the comment's layout is detached from its
                // old container before it is added to this row's reply list.
                val parent = comment.layout.parent as ViewGroup?
                parent?.removeAllViews()
                holder.replyListView.removeAllViews()
                holder.replyListView.addView(comment.layout)
                holder.replyListView.setVisibility(0)
            }
        }
    }
}
