/*
 * Runs one of several UI or data actions chosen by the type code, casting target and argument to
 * whatever that action needs, so a caller can package a deferred call as a Runnable and post it.
 * The branches share no state. A mismatched cast throws ClassCastException when run executes, not
 * when the handler is constructed.
 */
package f

import android.content.Context
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.content.ContextCompat

import app.draritra.vlive.agora.rtm.RtmMessageListener
import app.draritra.vlive.agora.rtm.RtmMessageManager
import app.draritra.vlive.agora.rtm.model.OwnerStateMessage
import app.draritra.vlive.protocol.model.response.AudienceListResponse
import app.draritra.vlive.protocol.model.response.UserSearchResponse
import app.draritra.vlive.ui.live.RoomActivity
import app.draritra.vlive.ui.search.SearchUserActivity

import com.synelix.commonlib.init.ACPSWebView

import live.free.tv.utils.TvUtils
import live.free.tv_us.R

import app.push.PushFetchCallback
import app.push.PushUtils

import app.settings.LocalDataStore
import app.settings.EventTracker

import app.carousel.ActionSheetModel
import app.carousel.CarouselAdapter
import app.carousel.MediaVectorItem

import app.core.TvList

class FavoriteClickHandler(@JvmField val type: Int, @JvmField val target: Any, @JvmField val argument: Any) : Runnable {
    override fun run() {
        // Type 3 and any code outside 0..7 fall through to the else branch, which expects a
        // MediaVectorItem and its holder.
        when (type) {
            0 -> RtmMessageManager.notifyOwnerState(target as RtmMessageListener, argument as OwnerStateMessage.OwnerState)
            1 -> RoomActivity.handleAudienceList(target as RoomActivity, argument as AudienceListResponse)
            2 -> SearchUserActivity.handleSearchResult(target as SearchUserActivity, argument as UserSearchResponse)
            4 -> {
                val webView: WebView = target as ACPSWebView
                val info = argument as String
                try {
                    // info is inserted into the script as it is, so it must already be a valid
                    // JavaScript expression; any exception from loadUrl is printed and otherwise
                    // ignored.
                    webView.loadUrl("javascript:updateIAAInfo($info)")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
            5 -> {
                // This cast only checks the target's type; target is not used otherwise.
                target as PushFetchCallback
                val context = argument as Context
                // Next fetch one day from now.
                val nextFetchTime = System.currentTimeMillis() + 86400000L
                PushUtils.setNextFetchTime(nextFetchTime, context)
            }
            // Types 6 and 7 differ in the helper they call and in the source label they pass, list
            // or carousel.
            6 -> LocalDataStore.postChannelDialog((target as ActionSheetModel).context, "list", argument as TvList)
            7 -> EventTracker.postChannelPlay((target as CarouselAdapter).context, "carousel", argument as TvList, null)
            else -> {
                val item = target as MediaVectorItem
                val holder = argument as MediaVectorItem.MediaHolder
                TvUtils.applyIcon(holder.actionIcon, item.doneIcon)
                val imageView: ImageView = holder.actionIcon
                // Tints the action icon pink after the done icon is applied, resolving the color
                // through the item's context.
                imageView.setColorFilter(ContextCompat.getColor(item.context, R.color.freetv_pink))
            }
        }
    }
}
