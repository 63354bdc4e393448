/*
 * Dispatches a view click to one of eighteen actions chosen by `type`, casting the untyped
 * `target` to what that branch needs. The actions include closing dialogs and snackbars, sharing
 * the app, saving a zip code, onboarding and points-redeem steps, and opening comment threads. The
 * fallback branch deletes a search-history entry. Branches that change stored state, such as guide
 * flags, the zip code or the search history, write it through the app's preference or worker
 * helpers.
 */
package app.draritra.vlive.ui

import android.app.Dialog
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import app.text.CommentJsonBuilder
import app.draritra.vlive.ui.dialogs.ConfirmDialog
import app.draritra.vlive.ui.main.MainActivity
import app.fennetia.sdk.ad.AdParticipate
import app.fennetia.sdk.giftlist.GiftListAdapter
import app.carousel.SearchHistoryVectorItem
import app.carousel.TweetFeedAdapter
import com.google.android.material.snackbar.Snackbar
import com.safedk.android.utils.Logger
import app.iaa.IaaDialog
import live.free.tv.MainPage
import live.free.tv.fragments.SearchFragment
import live.free.tv.fragments.SettingsFragment
import live.free.tv.fragments.VectorPagerFragment
import live.free.tv.onboarding.OnboardingPage
import live.free.tv.points.PointRedeemFragment
import live.free.tv.points.RewardCampaignFragment
import live.free.tv.points.dialogs.RedeemSuccessDialog
import live.free.tv.points.dialogs.UnusualTrafficDialog
import live.free.tv_us.R
import org.json.JSONArray
import org.json.JSONObject
import com.afollestad.materialdialogs.MaterialDialog
import app.settings.EventTracker
import app.settings.LocalDataStore
import app.settings.GuidePrefs
import app.settings.SaveJsonTask
import app.iaa.util.CarouselDimens
import app.settings.Settings2

/**
 * Constructor order is `target` first, then `type`. Types 0 to 16 have their own branches, and any
 * other value deletes a search-history entry.
 */
class ViewClickListener(target: Any?, kind: Int) : View.OnClickListener {
    @JvmField
    val target: Any?
    @JvmField
    val type: Int

    init {
        this.target = target
        type = kind
    }

    /**
     * No cast is checked in advance; a type paired with the wrong target throws when the user
     * taps.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> BaseActivity.onDialogCloseClick(target as Dialog?, v)
            1 -> BaseActivity.activateKeyboard(target as AppCompatEditText?, v)
            2 -> ConfirmDialog.onConfirmClick(target as ConfirmDialog?, v)
            3 -> MainActivity.bridgeSetHeaderProfileIcon(target as MainActivity?, v)
            4 -> AdParticipate.onCompletedOkClick(target as AdParticipate, v)
            5 -> GiftListAdapter.cancelOptionDialog(target as MaterialDialog, v)
            6 -> (target as IaaDialog).dismissDialog()
            7 -> SearchFragment.clearSearchText(target as SearchFragment?)
            // Posts a "share" page view, then opens the system chooser for a plain-text send
            // intent holding the share message followed by the store page link.
            8 -> {
                val fragment: SettingsFragment = target as SettingsFragment
                EventTracker.postPageView(fragment.activity, "share")
                fragment.getString(R.string.share_msg)
                val title: String? = fragment.getString(R.string.share_app_message) + "\nhttps://static.example/store_app_us.html"
                val sendIntent: Intent = Intent()
                sendIntent.setAction(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_TEXT, title)
                sendIntent.setType("text/plain")
                startFragmentActivity(
                    fragment, Intent.createChooser(
                        sendIntent,
                        fragment.getString(R.string.share_title)
                    )
                )
            }
            // The zip-code page is hidden, the step is marked finished, and the edit text's
            // current contents are saved as the user's zip code. Empty text is saved as it is.
            9 -> {
                val listener: VectorPagerFragment = target as VectorPagerFragment
                listener.zipCodePage.setVisibility(View.GONE)
                GuidePrefs.putBoolean(listener.activity, "isEnterZipCodeFinished", true)
                Settings2.setUserZipCode(
                    listener.activity,
                    listener.zipCodeEditText.getText().toString()
                )
            }
            10 -> {
                val onboardingPage: OnboardingPage = target as OnboardingPage
                // The next step runs only on the "interestChannels" page; on any other onboarding
                // page the click does nothing.
                if (onboardingPage.type == "interestChannels") {
                    onboardingPage.nextAction.run()
                }
            }
            11 -> PointRedeemFragment.redeem(target as PointRedeemFragment?)
            12 -> {
                val fragment: RewardCampaignFragment = target as RewardCampaignFragment
                val data: ArrayMap<String, Any> = ArrayMap()
                data["button"] = "redeemOption3"
                EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", data)
                // The button's value tag is a Long counted in units of 10000 points; a tag of 3
                // requires 30000. The tag must be set, or the cast fails.
                val needPoints: Long = (v.getTag(R.id.view_tag_value) as Long) * 10000L
                // With enough points the main page switches to tab 3; otherwise nothing further
                // happens after the event.
                if (fragment.hasEnoughPoints(needPoints)) {
                    (fragment.activity as MainPage).selectTab(3)
                }
            }
            13 -> {
                val dialog: RedeemSuccessDialog = target as RedeemSuccessDialog
                dialog.cancel()
            }
            14 -> {
                val dialog: UnusualTrafficDialog = target as UnusualTrafficDialog
                dialog.cancel()
            }
            // The `!!` means a null snackbar target throws instead of being skipped.
            15 -> (target as Snackbar?)!!.dismiss()
            16 -> {
                // Opens a tweet's comments from its feed adapter. The click is ignored when the
                // adapter's context is not a `MainPage`.
                val adapter: TweetFeedAdapter = target as TweetFeedAdapter
                val itemTarget: JSONObject = adapter.post
                val origin: JSONObject? = itemTarget.optJSONObject("origin")
                val json: JSONObject? = CarouselDimens.getCommentThread(itemTarget)
                val activity: MainPage = adapter.context as? MainPage ?: return
                // A post with an "origin" object opens its comment thread. Otherwise a summary of
                // the post supplies the message id, and the reply screen opens for the post.
                if (origin != null) {
                    activity.openCommentThread(json, null, true)
                } else {
                    val status: String? =
                        CommentJsonBuilder.buildCommentSummary(-1, itemTarget).optString("messageId")
                    activity.openReplyToTweet(true, itemTarget, json, status)
                }
            }
            else -> {
                // Fallback branch: removes the first history entry whose "content" equals this
                // item's content, saves the array on the worker, then refreshes the list for the
                // current query.
                val item: SearchHistoryVectorItem = target as SearchHistoryVectorItem
                val f: SearchFragment = item.fragment
                var i: Int = 0
                // Stops at the first match, so duplicate entries with the same content are removed
                // one click at a time. `searchHistory` must be non-null here because of the `!!`.
                while (i < f.searchHistory!!.length()) {
                    val obj: JSONObject? = f.searchHistory!!.optJSONObject(i)
                    if (obj != null && obj.optString("content") == item.content) {
                        f.searchHistory!!.remove(i)
                        break
                    }
                    i++
                }
                // The save runs even when no entry matched, writing the unchanged array.
                val array: JSONArray? = f.searchHistory
                if (array != null) {
                    LocalDataStore.postToWorker(SaveJsonTask(f.activity, array))
                }
                f.updateAdapter(f.currentQuery)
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
