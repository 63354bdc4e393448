/*
 * Packs one deferred UI or storage action into a Runnable: kind picks the branch that run
 * executes, and target and payload are cast to the types that branch needs. A mismatched pair
 * therefore throws ClassCastException only when run executes, not at construction. Kinds 0 to 11
 * each have their own branch: saving the push resend cache, posting ad placement JSON, updating
 * room and avatar screens, emptying a feed, showing the keyboard, removing a recent channel,
 * appending cards, building an interest grid and logging an event. Any other kind restyles a
 * carousel item's action button.
 */
package app.dispatch

import app.acps.AcpsUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import app.draritra.vlive.classes.ActionHandler
import app.draritra.vlive.protocol.model.response.AudienceListResponse
import app.draritra.vlive.protocol.model.response.UploadAvatarResponse
import app.draritra.vlive.ui.live.RoomActivity
import app.draritra.vlive.ui.main.MainActivity
import app.carousel.CarouselAdapter
import app.core.ApiClient
import app.core.TvList
import app.personal.listeners.ContainerResetClickListener
import app.personal.listeners.InterestSelectionAdapter
import live.free.tv.fragments.FeedSpanSizeLookup as SpanSizeListener
import live.free.tv.MainPage
import live.free.tv.fragments.SearchFragment
import live.free.tv.fragments.VectorFragment
import live.free.tv.fragments.VectorFragment.ItemCallback
import live.free.tv.fragments.VectorPagerFragment
import live.free.tv.utils.TvUtils
import live.free.tv_us.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.push.PushUtils
import app.settings.EventTracker
import app.settings.LocalDataStore
import app.startup.RefreshLocalDataTask
import app.iaa.util.CarouselDimens

/**
 * kind is matched against 0 to 11 in run; target and payload are untyped, and each branch casts
 * them.
 */
class AvatarSaveTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    /**
     * Builds a kind 9 task whose target is the page, which branch 9 uses as its Context.
     */
    constructor(pushUtils: PushUtils, page: MainPage) : this(9, page, pushUtils)

    override fun run() {
        when(kind) {
            9->{
                PushUtils.saveResendCache(target as Context)
            }

            3 -> {
                val activity = target as Activity
                val info = payload as JSONObject
                // Ads are initialised before the post, and the post is keyed by the JSON's own
                // "key" field.
                AcpsUtils.initAds(activity, AcpsUtils.webClient, false)
                val placementKey = info.optString("key")
                AcpsUtils.postJson(placementKey, info)
            }
            1->{
                RoomActivity.appendInviteAudienceList(target as RoomActivity,payload as AudienceListResponse)
            }
            2->{
                MainActivity.onAvatarUploaded(target as MainActivity, payload as UploadAvatarResponse)
            }
            4 -> {
                val fragment = target as VectorFragment
                val query = payload as String
                // Stops the refresh indicator and delivers an empty result; search fragments also
                // receive the query.
                fragment.setRefreshing(false)
                if (fragment is SearchFragment) {
                    fragment.onSearchResults(query, ArrayList())
                } else {
                    fragment.addItems(ArrayList())
                }
            }
            0 -> {
                ActionHandler.handle(target as Context, payload as Intent)
            }
            5 -> {
                TvUtils.showKeyboard(target as Context, payload as EditText)
            }

            11 -> {
                val context = target as Context
                val entry = payload as TvList
                try {
                    // Rebuilds the list without every entry whose "ref" equals entry.ref, so [a,
                    // b, a] with ref a becomes [b].
                    var storedList = LocalDataStore.getRecentPlays(context)
                    val recentPlayedChannelArray = storedList.getJSONArray("recentPlayedChannels")
                    val newRecentPlayedChannelArray = JSONArray()
                    for (i in 0 until recentPlayedChannelArray.length()) {
                        val recentChannel = recentPlayedChannelArray.getJSONObject(i)
                        if (entry.ref != recentChannel.optString("ref")) {
                            newRecentPlayedChannelArray.put(recentChannel)
                        }
                    }
                    // The filtered array replaces the old one before saving; the library update
                    // and UI refresh run only after the save.
                    storedList.put("recentPlayedChannels", newRecentPlayedChannelArray)
                    LocalDataStore.saveRecentPlays(context, storedList)
                    ApiClient.updateUserLibrary(context)
                    // A refresh is posted to the UI thread only when the context is a MainPage.
                    if (context is MainPage) {
                        context.runOnUiThread(RefreshLocalDataTask(context))
                    }
                } catch (er: JSONException) {
                    er.printStackTrace()
                }
            }

                6 -> {

                val context = target as EditText
                val inputMethodManager = payload as InputMethodManager

                // Focus is requested first because the input method shows input for the focused
                // view.
                context.requestFocus()
                inputMethodManager.showSoftInput(context, 0)
            }

            7 -> {
                val callback = target as ItemCallback
                val text = payload as String
                callback.fragment.appendRelatedCards(text)
            }

            8 -> {
                val listener = target as ContainerResetClickListener
                @Suppress("UNCHECKED_CAST")
                val list = payload as List<JSONObject>
                val pager = listener.pagerFragment

                // The new adapter is kept in pager.tabData and also attached to the RecyclerView
                // further down.
                pager.tabData = InterestSelectionAdapter(pager.activity,list,pager.interestListener, "default", "checkMark")
                pager.interestCustomizeText.text = pager.activity.getString(R.string.onboarding_pick_team)
                VectorPagerFragment.updateNflButton(pager)
                pager.interestType = "NFL"
                pager.interestSkipText.visibility = View.VISIBLE
                pager.interestSkipText.setOnClickListener(listener)

                pager.interestRecyclerView.adapter = pager.tabData
                // Uses a 4-column grid, and SpanSizeListener sets each item's span from the same
                // list.
                val gridLayoutManager = GridLayoutManager(pager.activity, 4)
                gridLayoutManager.spanSizeLookup = SpanSizeListener(list,gridLayoutManager)
                pager.interestRecyclerView.setCanScrollVertically(true)
                pager.interestRecyclerView.setRenderStyle("interest")
                pager.interestRecyclerView.layoutManager = gridLayoutManager
                // A null itemAnimator turns off change animations on the grid.
                pager.interestRecyclerView.itemAnimator = null

                TvUtils.fadeView(pager.interestLoadingView, 300L, 1f, 0f)
                TvUtils.fadeView(pager.interestContentView, 300L, 0f, 1f)
            }

            10->{
                val context = target as Context
                val params = payload as Map<String,Any?>
                // Logs params as a "userEvents" event.
                EventTracker.logEvent(context,"userEvents",params)
            }

            else -> {
                val adapter = target as CarouselAdapter
                val viewHolder = payload as CarouselAdapter.LargeRankingViewHolder
                val context = adapter.context
                // Tints the icon and the "favorite" label with the theme's primary text colour.
                val color = context.resources.getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary,context))
                TvUtils.setDrawableListener(viewHolder.bottomActionButtonIv, CarouselDimens.addIcon!!)
                TvUtils.tintImage(viewHolder.bottomActionButtonIv, color)
                val text = context.getString(R.string.favorite)
                viewHolder.bottomActionButtonTv.text = text
                viewHolder.bottomActionButtonTv.setTextColor(color)
            }
        }
    }
}
