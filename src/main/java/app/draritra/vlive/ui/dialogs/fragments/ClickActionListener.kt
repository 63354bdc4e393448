/*
 * Routes view clicks to one of eight handlers chosen by an integer code, casting target and
 * argument to the types that branch needs. Codes 0 to 6 have fixed branches and any other value
 * runs the like toggle, so a mismatched code and argument pairing fails with ClassCastException at
 * click time. Several branches navigate through MainPage: one checks the context type first, while
 * another casts it unconditionally. The check-in branch reads settings and the cached points
 * balance, then posts a button-click event whether or not a progress dialog was shown.
 */
package app.draritra.vlive.ui.dialogs.fragments

import android.util.ArrayMap
import android.content.Context
import android.view.View
import oblanex.AppUtils
import app.fennetia.sdk.giftlist.GiftListMyWinsAdapter
import app.fennetia.sdk.results.GiftListMyWinsResult
import org.greenrobot.eventbus.EventBus
import app.carousel.TweetItem
import com.synelix.commonlib.iaa.html.FocusableWebView
import app.settings.EventTracker
import app.settings.Settings2
import app.settings.SettingsStore
import app.dialogs.UserRecyclerViewAdapter as ContextAction
import events.LikeEvent
import app.settings.ClickHandler
import app.iaa.util.CarouselDimens
import live.free.tv.MainPage
import live.free.tv.points.dialogs.CheckInWithProgressBarDialog
import live.free.tv.points.dialogs.RewardCampaignOnboardingP3Dialog
import live.free.tv_us.R
import org.json.JSONObject
import rewards.DailyCheckInManager
import rewards.PointsManager
import ui.webdialog.WebDialogPresenter

/**
 * Click listener that runs one of several actions, chosen by [action], on [target] with [argument].
 */
class ClickActionListener (val action: Int,
                           val target: Any,
                           val argument: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> UserProfileDialogFragment.onItemClick(target as UserProfileDialogFragment, argument as String, v)
            1 -> GiftListMyWinsAdapter.handleItemClick(target as GiftListMyWinsAdapter, (argument as GiftListMyWinsResult.WinsItem), v)
            2 -> {
                val webView = target as FocusableWebView
                val presenter = argument as WebDialogPresenter
                // Replaces the loaded page with a blank one before the presenter dismisses the
                // dialog.
                webView.loadUrl("about:blank")
                presenter.dismissDialog()
            }
            3 -> {
                val mainPage = target as MainPage
                val param = argument as JSONObject
                mainPage.openForumPage(param.optString("forum"))
            }
            4 -> {
                val contextAction = target as ContextAction
                val data = argument as JSONObject
                val activity = contextAction.context
                // Nothing happens when the adapter's context is not a MainPage; the optional
                // callback runs only after the comment history has been opened.
                if (activity is MainPage) {
                    activity.openCommentHistory(data.optString("uuid"))
                    val callback = contextAction.callback
                    callback?.run()
                }
            }
            5 -> {
                val clickHandler = target as ClickHandler
                val id = argument as String
                val mainPage = clickHandler.context as MainPage
                // The player is minimized before the comment history opens; the cast above throws
                // if the handler's context is not a MainPage.
                mainPage.playerContainer.setMinimized(true)
                mainPage.openCommentHistory(id)
            }
            6 -> {
                val dialog = target as RewardCampaignOnboardingP3Dialog
                val context = argument as Context

                dialog.cancel()

                // Read before checkIn runs, and defaults to true when never stored, so a first
                // check-in never shows the progress dialog.
                val isFirstCheckIn = SettingsStore.getBoolean(context, "isFirstTimeCheckIn", true)
                DailyCheckInManager.checkIn(context)

                val settings = Settings2.getRewardCampaignSettings(context)
                val dialogStyle = settings.optString("checkInDialogStyle")

                if (!isFirstCheckIn && dialogStyle == "withProgressBar") {
                    PointsManager.getInstance()
                    val balanceKey = PointsManager.lastUpdatedKey
                    // The cache is read while holding PointsManager.lock; a missing currentBalance
                    // object or a missing key yields a balance of 0.
                    val currentBalance = synchronized(PointsManager.lock) {
                        val balanceJson = PointsManager.loadCache(context).optJSONObject("currentBalance") ?: JSONObject()
                        balanceJson.optLong(balanceKey)
                    }

                    // The dialog animates from 10000 below the current balance up to it.
                    CheckInWithProgressBarDialog(currentBalance - 10000L, currentBalance, context).show()
                }
                // This click event is posted on every click of this branch, whether or not the
                // progress dialog was shown.
                val params = ArrayMap<String, Any>()
                params.put("button", "next")
                params.put("from", "onboardingP3Dialog")
                EventTracker.postFragmentEvent(dialog.context, "gcc2025ButtonClick", params)
            }
            else -> {
                val item = target as TweetItem
                val holder = argument as TweetItem.TweetHolder
                // The pressed tag must already hold a Boolean, since the non-null cast throws
                // otherwise; true switches the like state to 0 and false switches it to 1.
                val isAnimating = holder.likeButton.getTag(R.id.view_tag_pressed) as Boolean
                val context = item.context
                if (isAnimating) {
                    EventTracker.postSettingsEvent(context, item.status, "list", item.target)
                    item.setUserLike(0)
                    item.bindLikeState(holder, 0)
                } else {
                    EventTracker.postOnboardingEvent(context, item.status, "list", item.target)
                    item.setUserLike(1)
                    item.bindLikeState(holder, 1)
                }
                // The server call receives the old flag while the broadcast LikeEvent carries the
                // new state, 0 when unliking and 1 when liking.
                AppUtils.sendLike(context, item.status, item.target, isAnimating)
                EventBus.getDefault().post(LikeEvent(item.status, if (isAnimating) 0 else 1))
            }
        }
    }
}
