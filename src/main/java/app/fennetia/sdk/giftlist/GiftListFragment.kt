/*
 * Shows the gift grid along with a header that holds either an entries-left panel or a promotional
 * banner, and keeps a countdown that adds free entries over time. The count of free entries, the
 * entries used, the cap, the refill period, the seconds left in the current period and the
 * last-pause timestamp all live in shared preferences, which the timer, the resume catch-up and
 * the header code each read and write. onPause saves the timestamp, and on the next
 * updateLimitedEntryInfo the elapsed time is turned into refills before the timer restarts. Gift
 * data and participation requests arrive as EventBus events, which are passed to GiftListAdapter
 * while the fragment is started.
 */
package app.fennetia.sdk.giftlist

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.edit
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.fennetia.sdk.FenneTiaSdk
import app.fennetia.sdk.GridSpacingItemDecoration
import app.fennetia.sdk.MarqueeTextView
import app.fennetia.sdk.R
import app.fennetia.sdk.Utils
import app.fennetia.sdk.account.AccountUtils
import app.fennetia.sdk.ad.AdParticipate
import app.fennetia.sdk.experiment.ExperimentSettings
import app.fennetia.sdk.getInt
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.getString
import app.fennetia.sdk.logException

import com.bumptech.glide.Glide
import com.google.gson.Gson

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A [Fragment] that shows current Fennetia items.
 */
internal class GiftListFragment : Fragment() {

    internal enum class GiftListType(val value: String) {
        HOT("hot"),
        OPENED("opened")
    }

    internal enum class GiftStatus(val value: Int) {
        DISABLE(0),
        ENABLE(1),
        END(2),
        OPENED(3)
    }

    // -------------------------------------------------------------------------
    // companion object
    // -------------------------------------------------------------------------

    companion object {

        const val SPAN_SIZE = 2
        const val BIGGER_SPECIAL_REWARDS_ENTERED_TIMES = 20
        const val SPECIAL_REWARDS_ENTERED_TIMES = 7
        /**
         * Set to true just before the automatic click on the first grid item when a loaded list
         * asks for auto-participation.
         */
        var isAutoParticipate: Boolean = false

        @JvmStatic
        fun loadGiftListWithIndicator(activity: FragmentActivity, fragment: GiftListFragment) {
            // The first callback turns the swipe-refresh spinner on and the second turns it off,
            // so the same helper serves the first load and pull-to-refresh.
            FenneTiaSdk.getGiftList(activity, 0, false, {
                fragment.showLoadingIndicator()
            }, {
                fragment.hideLoadingIndicator()
            })
        }

        @JvmStatic
        fun openPlayStoreFromBanner(activity: FragmentActivity, experimentSettings: ExperimentSettings, clickedView: View) {
            // Opens the Play Store with the banner's actionUrl, which may be null because
            // promoteBanner is nullable.
            Utils.openPlayStore(activity, experimentSettings.promoteBanner?.actionUrl)
        }
    }

    // -------------------------------------------------------------------------
    // variable
    // -------------------------------------------------------------------------

    private var mContext: Context? = null
    /**
     * Null whenever no countdown is running; updateLimitedEntryInfo starts a new timer only while
     * this is null, so at most one timer runs.
     */
    private var refillEntryTimer: CountDownTimer? = null
    /**
     * Starts true so that the first updateLimitedEntryInfo call also runs the elapsed-time
     * catch-up; onPause sets it back to true for the next resume.
     */
    private var isPause = true

    // -------------------------------------------------------------------------
    // override from Fragment
    // -------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fennetia_fragment_gift_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = activity
        if (context == null) {
            logException(Exception("Context is null"))
            return
        } else {
            // Runs before the adapter is set, which works because the header code touches only the
            // header views and preferences.
            updateEntryInfo()
        }

        mContext = context

        // set up recycler view
        requireView().findViewById<RecyclerView>(R.id.uiRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, SPAN_SIZE)
            // Passes updateEntryInfo so the adapter can refresh the header after a change in
            // entries.
            adapter = GiftListAdapter(context, ::updateEntryInfo)
            addItemDecoration(
                GridSpacingItemDecoration(
                    SPAN_SIZE,
                    Utils.convertDpToPixel(context, 5F).toInt(),
                    true
                )
            )
        }

        // set up swipe refresh layout: reload Fennetia items with loading indicator
        requireView().findViewById<SwipeRefreshLayout>(R.id.uiSwipeRefresh)
            .setOnRefreshListener { loadGiftListWithIndicator(context, this) }

        // show Fennetia items with loading indicator
        loadGiftListWithIndicator(context, this)
    }

    override fun onStart() {
        super.onStart()
        // Registration here and unregistration in onStop mean events reach the adapter only while
        // the fragment is started; a sticky ParticipateAtEvent posted meanwhile is delivered on
        // the next register.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        // stop Marquee
        requireView().findViewById<MarqueeTextView>(R.id.uiMarquee)?.stop()

        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        // restart Marquee
        requireView().findViewById<MarqueeTextView>(R.id.uiMarquee)?.start()

        // Because onPause set isPause, this call first credits refills for the time spent away and
        // then restarts the countdown.
        updateEntryInfo()
        (requireView().findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListAdapter)
            .startUpdateDeadlineTimer()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling the timer here and recording the time below lets the next resume rebuild the
        // refill state from wall-clock time instead of from ticks.
        stopRefillEntryTimer()
        (requireView().findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListAdapter)
            .stopUpdateDeadlineTimer()
        isPause = true

        val d = Date()
        context?.getSharedPref()?.edit {
            // Milliseconds since the epoch; updateLimitedEntryInfo subtracts this value from the
            // current time to get the seconds spent away.
            putLong("TimeStamp", d.time)
        }
        super.onDestroyView()
    }

    // -------------------------------------------------------------------------
    // function
    // -------------------------------------------------------------------------

    private fun showMarquee(show: Boolean) {
        if (show) {
            requireView().findViewById<LinearLayout>(R.id.uiMarqueeContainer)
                ?.setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.uiMarqueeContainer)
                ?.setVisibility(View.GONE)
        }
    }

    private fun startRefillEntryTimer() {
        val refillPeriod = context!!.getSharedPref().getInt("RefillPeriod")
        val remainRefillTime =
            context!!.getSharedPref().getInt("RemainRefillTime").toLong()
        // The period and the remaining time are in seconds, so both are scaled to milliseconds for
        // CountDownTimer.
        val totalTime = refillPeriod * 1000 * 1000L + remainRefillTime * 1000
        refillEntryTimer = object : CountDownTimer(totalTime, 1000) {
            override fun onFinish() {}

            override fun onTick(millisUntilFinished: Long) {
                if (!isAdded)
                    return
                // Seconds until the next refill within the current period. For example, with a
                // period of 300 and 1500 seconds left on the timer, 1500 % 300 = 0, which triggers
                // a refill; at 1499 it gives 299.
                val remainEntryTime: Long = (millisUntilFinished / 1000) % refillPeriod
                // The remaining time is saved on every tick, so a pause resumes from the latest
                // second.
                val edit = context!!.getSharedPref().edit()
                edit.putInt(
                    "RemainRefillTime",
                    remainEntryTime.toInt()
                )
                edit.apply()
                val entryLimit = context!!.getSharedPref().getInt("FreeEntryLimit")
                val enteredTimes = context!!.getSharedPref().getInt("EnteredTimes")
                val entryUpperBound =
                    context!!.getSharedPref().getInt("EntryUpperBound")
                // The mm:ss refill countdown is shown only once the user has entered at least 20
                // times; below that, uiEntryInfo shows the milestone text from updateBanner.
                if (enteredTimes >= BIGGER_SPECIAL_REWARDS_ENTERED_TIMES) {
                    val min: Long = remainEntryTime / 60
                    val remainSeconds = remainEntryTime % 60
                    val sec = String.format("%02d", remainSeconds)
                    val entryInfo =
                        "$min:$sec ${context!!.getString(R.string.fennetia_refill_suffix)}"
                    requireView().findViewById<TextView>(R.id.uiEntryInfo)?.text =
                        entryInfo
                }
                // Once per period, when the count reaches zero, one free entry is added to the
                // stored limit.
                if (remainEntryTime == 0L) {
                    val newEntryLimit = entryLimit + 1
                    context?.getSharedPref()?.edit {
                        putInt("FreeEntryLimit", newEntryLimit)
                    }
                    if (enteredTimes >= BIGGER_SPECIAL_REWARDS_ENTERED_TIMES)
                        updateLimitedEntry()
                    // When the free entries reach the cap the timer stops, and updateEntryInfo
                    // then hides the countdown and clears the saved remaining time.
                    if (newEntryLimit - enteredTimes >= entryUpperBound) {
                        stopRefillEntryTimer()
                        updateEntryInfo()
                    }
                }
            }
        }
        refillEntryTimer?.start()
    }

    private fun stopRefillEntryTimer() {
        refillEntryTimer?.cancel()
        refillEntryTimer = null
    }

    private fun updateEntryInfo() {
        updateLimitedEntryInfo()
        updateMarquee()
        updateBanner()
    }

    /**
     * Builds the entries-left title from preferences. At or above the cap it shows only the count,
     * using the singular string. At exactly 1 it uses the singular string with "1/cap", and
     * otherwise the plural string with "count/cap".
     */
    private fun updateLimitedEntry() {
        if (context == null)
            return
        val entryLimit = context!!.getSharedPref().getInt("FreeEntryLimit")
        val enteredTimes = context!!.getSharedPref().getInt("EnteredTimes")
        val remainEntry = entryLimit - enteredTimes
        val entryUpperBound = context!!.getSharedPref().getInt("EntryUpperBound")
        val entryTitleText = {
            if (remainEntry >= entryUpperBound) {
                context!!.getString(
                    R.string.fennetia_fragment_deadlinegift_page_entry_info_singular,
                    remainEntry.toString()
                )
            } else if (remainEntry == 1) {
                context!!.getString(
                    R.string.fennetia_fragment_deadlinegift_page_entry_info_singular,
                    "$remainEntry/$entryUpperBound"
                )
            } else {
                context!!.getString(
                    R.string.fennetia_fragment_deadlinegift_page_entry_info,
                    "$remainEntry/$entryUpperBound"
                )
            }
        }.invoke()
        requireView().findViewById<TextView>(R.id.uiEntryTitle).text =
            Html.fromHtml(entryTitleText)
    }

    private fun updateMarquee() {
        // Returns without changing visibility if AccountUtils gives null; an empty list hides the
        // marquee container.
        val stickerList = AccountUtils.getNewStickerList(context!!) ?: return
        if (stickerList.isEmpty()) {
            showMarquee(false)
            return
        }
        for (item in stickerList) {
            // Each sticker's text is handed to the marquee before updateMarquee is called once to
            // apply the collected items.
            requireView().findViewById<MarqueeTextView>(R.id.uiMarquee)?.addNews(item.text)
        }
        requireView().findViewById<MarqueeTextView>(R.id.uiMarquee)?.updateMarquee()
        showMarquee(true)
    }

    /**
     * Chooses between the promotional banner from the stored experiment JSON and the entries-left
     * panel, whose title and text depend on the number of entries used.
     */
    fun updateBanner() {
        val mContext = activity ?: return
        val experimentSettings = Gson().fromJson(
            mContext.getSharedPref().getString("ExperimentParameters"),
            ExperimentSettings::class.java
        ) as ExperimentSettings?
        if (experimentSettings == null || experimentSettings.promoteBanner == null) {
            requireView().findViewById<TextView>(R.id.uiEntryTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.uiEntryInfo).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.uiEntryBanner).visibility = View.GONE
            val t = mContext.getSharedPref().getInt("EnteredTimes")
            // For example, t = 3 falls in 0..6 and shows 7 - 3 = 4 entries to the first milestone;
            // t = 12 falls in 7..19, switches to the larger title and shows 20 - 12 = 8 entries
            // left.
            when (t) {
                in 0 until SPECIAL_REWARDS_ENTERED_TIMES -> {
                    requireView().findViewById<TextView>(R.id.uiEntryTitle).text =
                        getString(R.string.fennetia_fragment_gift_list_title)
                    requireView().findViewById<TextView>(R.id.uiEntryInfo).text =
                        HtmlCompat.fromHtml(
                            getString(
                                R.string.fennetia_fragment_gift_list_text,
                                SPECIAL_REWARDS_ENTERED_TIMES - t
                            ), HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                }
                in SPECIAL_REWARDS_ENTERED_TIMES until BIGGER_SPECIAL_REWARDS_ENTERED_TIMES -> {
                    requireView().findViewById<LinearLayout>(R.id.uiEntryInfoContainer)
                        .setBackgroundColor(
                            Color.parseColor("#E8945E")
                        )
                    requireView().findViewById<TextView>(R.id.uiEntryTitle).text =
                        getString(R.string.fennetia_fragment_gift_list_title_bigger)
                    requireView().findViewById<TextView>(R.id.uiEntryInfo).text =
                        HtmlCompat.fromHtml(
                            getString(
                                R.string.fennetia_fragment_gift_list_text,
                                BIGGER_SPECIAL_REWARDS_ENTERED_TIMES - t
                            ), HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                }
                else -> {
                    // From 20 entries up, only the background changes; uiEntryInfo is then filled
                    // by the refill countdown in startRefillEntryTimer.
                    requireView().findViewById<LinearLayout>(R.id.uiEntryInfoContainer)
                        .setBackgroundColor(
                            Color.parseColor("#EA5C06")
                        )
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.uiEntryTitle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.uiEntryInfo).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.uiEntryBanner).visibility = View.VISIBLE
            // Glide loads the banner image into the same ImageView that the click listener below
            // is attached to.
            Glide.with(mContext)
                .load(experimentSettings.promoteBanner.imageUrl)
                .centerCrop()
                .into(requireView().findViewById<ImageView>(R.id.uiEntryBanner))
            requireView().findViewById<ImageView>(R.id.uiEntryBanner)
                .setOnClickListener { openPlayStoreFromBanner(mContext, experimentSettings, it) }
        }
    }

    /**
     * Reconciles the free-entry count with the time spent away, then redraws the entry title and
     * starts or stops the refill timer.
     */
    fun updateLimitedEntryInfo() {
        if (context == null)
            return
        val d = Date()
        val refillPeriod =
            context!!.getSharedPref().getInt("RefillPeriod")
        var remainTime =
            context!!.getSharedPref().getInt("RemainRefillTime").toLong()
        val maxRefillCount = context!!.getSharedPref().getInt("EntryUpperBound")
        var entryLimit =
            context!!.getSharedPref().getInt("FreeEntryLimit")
        val enteredTimes = context!!.getSharedPref().getInt("EnteredTimes")
        // The catch-up runs only once per pause, so repeated calls while resumed do not credit the
        // same time twice.
        if (isPause) {
            isPause = false
            val remainEntry = entryLimit - enteredTimes
            // Entries at or above the cap need no refill, but the block below still saves the
            // current timestamp.
            if (remainEntry < maxRefillCount) {
                val currentTimeStamp: Long = d.time
                val TimeStamp = context!!.getSharedPref()
                    .getLong("TimeStamp", 0)
                // Seconds away; a negative value, where the current time is earlier than the saved
                // stamp, is treated as zero.
                var timeDiff: Long = (currentTimeStamp - TimeStamp) / 1000
                if (timeDiff < 0)
                    timeDiff = 0
                val refillCount = timeDiff / refillPeriod.toLong()
                val currentRemainTime: Long = timeDiff % refillPeriod.toLong()
                var refill = refillCount.toInt()
                // If the leftover seconds reach the saved remaining time, the partial period also
                // completes one refill. For example, with period 600, remaining 200 and 1000
                // seconds away, there is 1 full period plus 400 leftover; 400 >= 200 gives 2
                // refills, and the remaining time becomes 800 - 400 = 400.
                if (currentRemainTime >= remainTime) {
                    refill++
                    remainTime += refillPeriod
                }
                remainTime -= currentRemainTime
                // Refills are capped so that the free entries never go above the cap; at the cap
                // the countdown is cleared.
                if (remainEntry + refill >= maxRefillCount) {
                    entryLimit = enteredTimes + maxRefillCount
                    remainTime = 0
                } else {
                    entryLimit += refill
                }
            }
            // The credited limit, the new remaining time and the current stamp are saved together,
            // so the timer started below reads the updated values.
            context?.getSharedPref()?.edit {
                putInt("FreeEntryLimit", entryLimit)
                putInt("RemainRefillTime", remainTime.toInt())
                putLong("TimeStamp", d.time)
            }
        }

        // The title is drawn from the values just saved in preferences.
        updateLimitedEntry()

        // This uses the local entryLimit, which includes any refills credited above.
        val remainEntry = entryLimit - enteredTimes
        if (remainEntry >= maxRefillCount) {
            requireView().findViewById<TextView>(R.id.uiEntryInfo)
                .setVisibility(View.GONE)
            stopRefillEntryTimer()
            context!!.getSharedPref().edit {
                putInt("RemainRefillTime", 0)
            }
        } else {
            // A running timer is left alone, which keeps its current countdown instead of
            // restarting it.
            if (refillEntryTimer == null) {
                requireView().findViewById<TextView>(R.id.uiEntryInfo)
                    .setVisibility(View.VISIBLE)
                startRefillEntryTimer()
            }
        }
    }

    private fun hideLoadingIndicator() {
        view?.findViewById<SwipeRefreshLayout>(R.id.uiSwipeRefresh)?.isRefreshing = false
    }

    private fun showLoadingIndicator() {
        view?.findViewById<SwipeRefreshLayout>(R.id.uiSwipeRefresh)?.isRefreshing = true
    }

    // -------------------------------------------------------------------------
    // event bus
    // -------------------------------------------------------------------------

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdParticipate.ParticipateAgainEvent) {
        (requireView().findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListAdapter)
            .participateAgain()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FenneTiaSdk.EntryUpdateEvent) {
        // Redraws the entry count, the marquee and the banner after entries change elsewhere.
        updateEntryInfo()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FenneTiaSdk.GiftListLoadedEvent) {
        (requireView().findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListAdapter)
            .updateItems(event.items)
        // After a short delay the first grid item is clicked, as if by the user; if no view holder
        // is bound at position 0, findViewHolderForAdapterPosition gives null and nothing is
        // clicked.
        if (event.shouldAutoParticipate) {
            @Suppress("DeferredResultUnused", "OPT_IN_USAGE")
            GlobalScope.launch(Dispatchers.Main) {
                delay(300)
                // The fragment's view may be gone by the time the delay ends, and in that case the
                // launch returns without doing anything.
                val rootView = view ?: return@launch
                isAutoParticipate = true
                rootView.findViewById<RecyclerView>(R.id.uiRecyclerView)
                    .findViewHolderForAdapterPosition(0)
                    ?.itemView?.performClick()
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdParticipate.ParticipateDoneEvent) {
        (requireView().findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListAdapter)
            .participateDone()
    }

    /**
     * event bus（with sticky property）
     * call when new event is posted.
     * @param event FenneTiaSdk.ParticipateAtEvent
     */
    @Suppress("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FenneTiaSdk.ParticipateAtEvent) {
        // The sticky event is removed before it is handled, so re-registering in onStart does not
        // deliver the same participation request a second time.
        EventBus.getDefault().removeStickyEvent(event)
        (requireView().findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListAdapter)
            .participate(event.position, event.entryNum, event.noConsumption)
    }
}
