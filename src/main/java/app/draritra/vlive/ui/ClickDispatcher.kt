/*
 * Routes a view click to one of eleven actions chosen by `type`, casting the single untyped
 * `target` to the object that branch works on. Several branches call static helpers on dialogs and
 * fragments. Others open a map search for a channel, post tracking events, or show the
 * referral-code dialog. The carousel branch finds the clicked row through the view's tag and
 * reuses one item click handler per adapter. The companion helper logs the start request and skips
 * a null intent.
 */
package app.draritra.vlive.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.draritra.vlive.ui.dialogs.EditAvatarDialog
import app.draritra.vlive.ui.dialogs.StartRoomDialog
import app.draritra.vlive.ui.dialogs.fragments.FollowDialogFragment
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment
import app.carousel.CarouselAdapter
import app.carousel.SearchHistoryVectorItem
import app.carousel.ActionClickListener as VectorItemClick
import com.safedk.android.utils.Logger
import app.iaa.IaaDialog
import live.free.tv.fragments.ChannelInfoFragment
import live.free.tv.points.RewardCampaignFragment
import live.free.tv.points.dialogs.CheckInWithProgressBarDialog
import live.free.tv.points.dialogs.EnterReferralCodeDialog
import live.free.tv.utils.TvUtils
import live.free.tv_us.R
import org.json.JSONObject
import app.settings.EventTracker
import app.settings.ScreenEventTask

/**
 * A click dispatcher.
 */
class ClickDispatcher(target: Any?, @JvmField val type: Int) : View.OnClickListener {
    /**
     * The only object a branch works on; each branch casts it to its own type, so it must match
     * the `type` given at construction.
     */
    @JvmField
    val target: Any?

    init {
        this.target = target
    }

    /**
     * Unlike the other listeners, this one takes `target` before `type` in its constructor and has
     * no payload.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> BaseActivity.onDialogButtonClick(target as Dialog?, v)
            1 -> EditAvatarDialog.onCloseClick(target as EditAvatarDialog?, v)
            2 -> StartRoomDialog.forwardActionClick(target as StartRoomDialog?, v)
            3 -> FollowDialogFragment.dismissOnClose(target as FollowDialogFragment?, v)
            4 -> UserProfileDialogFragment.onProfileClick(target as UserProfileDialogFragment?, v)
            5 -> (target as IaaDialog).dismissDialog()
            // Searches the map app for the channel title, using a geo URI centred on 0,0. The
            // intent is limited to one package, so a device without that app throws
            // `ActivityNotFoundException`.
            6 -> {
                val fragment: ChannelInfoFragment = target as ChannelInfoFragment
                val uri: Uri = Uri.parse("geo:0,0?q=" + fragment.channel.getTitle())
                val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.google.android.apps.maps")
                try {
                    startFragmentActivity(fragment, intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    TvUtils.showToast(
                        0,
                        fragment.activity.getString(R.string.message_google_map_not_found)
                    )
                }
                // The channel-info screen event is posted whether or not the map opened.
                val context: Context = fragment.activity
                val channel = fragment.channel
                EventTracker.getHandler(context).post(
                    ScreenEventTask(
                        context,
                        channel.itemId,
                        channel.getTitle(),
                        "channelInfo",
                        1
                    )
                )
            }
            // Posts the button-click event with its button and source fields before showing the
            // referral dialog.
            7 -> {
                val fragment: RewardCampaignFragment = target as RewardCampaignFragment
                val data: ArrayMap<String, Any> = ArrayMap()
                data["button"] = "enterReferralCode"
                data["from"] = "rewardCampaign"
                EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", data)
                val dialog: EnterReferralCodeDialog = EnterReferralCodeDialog(fragment.activity, true)
                dialog.show()
            }
            // Records the page event before cancelling, while the dialog and its context are still
            // open.
            8 -> {
                val dialog: CheckInWithProgressBarDialog = target as CheckInWithProgressBarDialog
                EventTracker.postPageOpen(dialog.context, "gotIt")
                dialog.cancel()
            }
            // The clicked view's tag must hold its row's `ViewHolder`; with no tag the click does
            // nothing.
            9 -> {
                val adapter: CarouselAdapter = target as CarouselAdapter
                val holder: RecyclerView.ViewHolder? = v.getTag() as RecyclerView.ViewHolder?
                if (holder != null) {
                    // `getAdapterPosition` returns -1 (`RecyclerView.NO_POSITION`) for a row that
                    // is being removed or rebound, and the `pos >= 0` check below skips that case.
                    val pos: Int = holder.getAdapterPosition()
                    // The items and click handler come from the adapter held by `settingsDialog`,
                    // which may be a different `CarouselAdapter` from the one this dispatcher was
                    // built with.
                    val dispatcher = adapter.settingsDialog
                    if (dispatcher != null) {
                        val target: CarouselAdapter = dispatcher.target as CarouselAdapter
                        if (pos >= 0) {
                            var item: JSONObject = target.items.optJSONObject(pos)
                            // Ad rows are replaced by their "placeholder" object when one exists;
                            // otherwise the ad object itself is passed on.
                            if (item.optString("type") == "ad") {
                                val p: JSONObject? = item.optJSONObject("placeholder")
                                if (p != null) {
                                    item = p
                                }
                            }
                            // One click handler is created lazily and then reused, with setItem
                            // swapping in the current item on each click.
                            if (target.clickHandler == null) {
                                target.clickHandler = VectorItemClick(target.context, item)
                            } else {
                                target.clickHandler!!.setItem(item)
                            }
                            target.clickHandler!!.onClick(v)
                        }
                    }
                }
            }
            else -> {
                // Fallback branch: any other type shows the search fragment's interstitial check
                // for this history entry's text.
                val item: SearchHistoryVectorItem = target as SearchHistoryVectorItem
                val content: String? = item.content
                item.fragment.maybeShowInterstitial(content, false)
            }
        }
    }

    companion object {
        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startFragmentActivity(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
