package app.fennetia.sdk.giftlist

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.fennetia.sdk.FenneTiaSdk
import app.fennetia.sdk.InputFilterMinMax
import app.fennetia.sdk.R
import app.fennetia.sdk.Utils
import app.fennetia.sdk.ad.AdParticipate
import app.fennetia.sdk.experiment.ExperimentSettings
import app.fennetia.sdk.gift.GiftParticipateControl
import app.fennetia.sdk.results.GiftListResult.GiftListItem
import app.fennetia.sdk.results.GiftListResult.promoteImage
import app.fennetia.sdk.results.GiftParticipateResult
import app.fennetia.sdk.results.GiftParticipateStatus
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import app.fennetia.sdk.getString
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.getInt

/**
 * RecyclerView adapter for gift items and the promoted gift item
 *
 * @param mActivity Activity used for views, resources and preferences
 * @param onParticipateComplete Callback invoked when a participation succeeds
 */
class GiftListAdapter(
        private val mActivity: Activity,
        private val onParticipateComplete: () -> Unit
) : RecyclerView.Adapter<GiftListAdapter.GiftListViewHolder>() {

    /**
     * These are the view types, chosen by whether an item has a promote image. They are shared
     * with onCreateViewHolder.
     */
    companion object {
        /**
         * View types of the list items
         */
        private const val TYPE_GIFT: Int = 0
        private const val TYPE_PROMOTE: Int = 1

        /**
         * Main picture url of the previously participated gift
         */
        var prevGiftMainPicture: String? = null
        /**
         * Deadline time (hours unit) of the previously participated gift
         */
        var prevGiftEndTimeInHours: Long? = null

        @JvmStatic
        fun incrementEntryOption(layout: View, entryLimit: Int, enteredTimes: Int, clickedView: View) {
            val e = layout.findViewById<EditText>(R.id.uiParticipateOptionEditText)
            val currentNum = if (e.text.toString() == "") 0 else e.text
                    .toString().toInt()

            // Once the count reaches the remaining quota the plus button does nothing.
            // An empty field counts as 0, so the first tap sets 1.
            if (currentNum >= entryLimit - enteredTimes) {
                // already at the limit
            } else {
                e.setText((currentNum + 1).toString())
            }
        }

        @JvmStatic
        fun decrementEntryOption(layout: View, clickedView: View) {
            val e = layout.findViewById<EditText>(R.id.uiParticipateOptionEditText)

            if (e.text.toString() == "")
                return

            val currentNum = e.text.toString().toInt()

            // The minus button never goes below 1, which matches the input filter's
            // lower bound.
            if (currentNum <= 1)
                return

            e.setText((currentNum - 1).toString())
        }

        @JvmStatic
        fun cancelOptionDialog(dialog: MaterialDialog, clickedView: View) {
            dialog.cancel()
        }

        @JvmStatic
        fun openPlayStore(adapter: GiftListAdapter, promoteImage: promoteImage, clickedView: View) {
            Utils.openPlayStore(adapter.mActivity, promoteImage.actionUrl)
        }
    }

    /**
     * Holds registered gift items
     *
     * @see app.fennetia.sdk.results.GiftListResult.GiftListItem
     */
    private val mItems = ArrayList<GiftListItem>()
    /**
     * True while a participation is in progress; further participation requests are ignored
     */
    private var mIsParticipating = false

    private val mAdParticipate = AdParticipate(mActivity)
    /**
     * Position of the most recently participated item
     */
    private var mPrevPosition: Int? = null
    /**
     * Free entry limit and entered times of the user, loaded in [updateItems]
     */
    private var mFreeEntryLimit: Int = 0
    private var mEnteredTimes: Int = 0

    /**
     * A position of -1 means no participation request is waiting.
     */
    private var mCachedParticipateEvent = FenneTiaSdk.ParticipateAtEvent(-1)
    private var mUpdateDeadlineJob: Job = Job()

    // MARK: - Participating and Updating Gift Items

    private fun participateWithOptions(position: Int) {
        // Only these two country values show the quantity dialog. Every other value, including a
        // missing one, enters once directly.
        val country = mActivity.getSharedPref().getString("Country")
        // show dialog only when country code is test or jp
        if (country == "test" || country == "jp") {
            val dialog = MaterialDialog(mActivity)
            dialog.customView(
                    R.layout.fennetia_dialog_participate_option,
                    scrollable = true
            )
            val layout = dialog.getCustomView()
            var entryLimit = layout.context.getSharedPref().getInt("FreeEntryLimit")
            var enteredTimes = layout.context.getSharedPref().getInt("EnteredTimes")
            // show remaining entry times
            layout.findViewById<TextView>(R.id.uiParticipateOptionEntryLimit)
                    .text = String.format(layout.context.getString(R.string.fennetia_dialog_participate_option_content), entryLimit - enteredTimes)

            layout.findViewById<ImageView>(R.id.uiParticipateOptionPlus)
                    .setOnClickListener { incrementEntryOption(layout, entryLimit, enteredTimes, it) }

            layout.findViewById<ImageView>(R.id.uiParticipateOptionMinus)
                    .setOnClickListener { decrementEntryOption(layout, it) }

            // The input is clamped to the range 1 up to the remaining quota. If the quota is 0 or
            // less, the range is empty and typed digits may be rejected.
            layout.findViewById<EditText>(R.id.uiParticipateOptionEditText)
                    .filters = arrayOf(InputFilterMinMax(1, entryLimit - enteredTimes))

            layout.findViewById<Button>(R.id.uiParticipateOptionYes)
                    .setOnClickListener {
                        dialog.cancel()

                        // An empty or unparseable field falls back to a single entry instead of
                        // cancelling.
                        try {
                            val num = Integer.parseInt(
                                    layout.findViewById<EditText>(R.id.uiParticipateOptionEditText)
                                            .text
                                            .toString()
                            )
                            participate(position, num)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            participate(position, 1)
                        }
                    }

            layout.findViewById<TextView>(R.id.uiParticipateOptionNo)
                    .setOnClickListener { cancelOptionDialog(dialog, it) }

            dialog.show()
        } else {
            participate(position, 1)
        }

    }

    /**
     * Participates in the gift item at [position]; the request is cached while the list is empty
     *
     * @param position The tapped item position
     * @param entryNum Number of entries to use
     * @param noConsumption Passed on to the participation request
     */
    fun participate(position: Int, entryNum: Int = 1, noConsumption: Boolean = false) {
        // An empty list means updateItems has not run yet, so the request is stored and replayed
        // by updateItems. Only the last request is kept, because each call overwrites the previous
        // one.
        if (mItems.size == 0) {
            mCachedParticipateEvent = FenneTiaSdk.ParticipateAtEvent(
                    position,
                    entryNum,
                    noConsumption
            )
            return
        }

        // This flag is cleared only in participateDone, not in completed. Until participateDone is
        // called, every tap is dropped, including taps from the option dialog.
        if (mIsParticipating)
            return

        mIsParticipating = true

        val enteredTimes = mActivity.getSharedPref().getInt("EnteredTimes")
        // The receiver is told the projected total before the request is sent, for example 7
        // already entered plus 2 gives 9, whether or not the entry later succeeds.
        FenneTiaSdk.mGiftsReceiver
                ?.onParticipate(enteredTimes + entryNum)

        // Indexing uses the position captured when the click listener was bound. If the list was
        // refreshed in the meantime, this may point at a different gift or be out of range.
        val item = mItems[position]
        mPrevPosition = position
        prevGiftMainPicture = item.mainPicture
        prevGiftEndTimeInHours = Utils.convertTimeForDiffInHours(item.endTime)

        // preExecute is handed to GiftParticipateControl, so when it runs is up to that control.
        // notifyItemChanged makes the row rebind with mIsParticipating already true, which greys
        // out its button.
        val preExecute = {
            notifyItemChanged(position)

            mAdParticipate.start(item.entryCount + entryNum)
        }

        // This is read before the request and passed unchanged to onGiftParticipateEndStatus. The
        // receiver therefore sees the remainder from before this entry, not the updated one.
        val freeLimitRemain = mActivity.getSharedPref().getInt("FreeEntryLimit") -
                mActivity.getSharedPref().getInt("EnteredTimes")

        val completed: (GiftParticipateResult) -> Unit = {
            when (it.status) {
                GiftParticipateStatus.SUCCESS.value -> {
                    val sharedPref = mActivity.getSharedPref()
                    with(sharedPref.edit()) {
                        // The server's counts replace the local ones. The option dialog reads
                        // these keys to compute its limit, for example FreeEntryLimit 10 and
                        // EnteredTimes 7 allow up to 3 entries.
                        putInt("EnteredTimes", it.enteredTimes)
                        putInt("FreeEntryLimit", it.freeEntryLimit)
                        apply()
                    }

                    // count up entry count
                    item.entryCount += it.participate
                    notifyItemChanged(position)

                    onParticipateComplete()

                    mAdParticipate.completed(
                            it.participate,
                            entryNum,
                            item.entryCount,
                            noConsumption
                    )
                }
                GiftParticipateStatus.CLOSED.value ->
                    mAdParticipate.closed()

                GiftParticipateStatus.FAILED.value ->
                    mAdParticipate.failed()

            }

            FenneTiaSdk.mGiftsReceiver
                    ?.onGiftParticipateEndStatus(it.status, item, freeLimitRemain, entryNum)
        }

        // execute api flow
        GiftParticipateControl.getResult(
                mActivity,
                item.id,
                entryNum,
                noConsumption,
                preExecute,
                processResult = completed
        )
    }

    /**
     * Shows the participate options again for the previously participated item
     */
    fun participateAgain() {
        // only when mPrevPosition isn't null, it can restart participation
        mPrevPosition?.let {
            // The dialog reads the quota fresh from preferences, so it reflects the most recently
            // saved counts.
            participateWithOptions(it)
        }
    }

    /**
     * Marks the participation process as finished
     */
    fun participateDone() {
        // This re-enables taps and rebinds the last row, so its button turns back from grey.
        mIsParticipating = false
        mPrevPosition?.let {
            notifyItemChanged(it)
        }

        FenneTiaSdk.mGiftsReceiver
                ?.onParticipateDone()
    }

    /**
     * Refreshes the list every second so the deadline texts stay current
     */
    fun startUpdateDeadlineTimer() {
        // Any existing timer is cancelled before a new one is launched, so repeated calls from
        // updateItems never stack loops.
        mUpdateDeadlineJob.cancel()
        // The loop runs on the main thread and rebinds every row once per second, so ended gifts
        // switch to the closed state. GlobalScope is not tied to the activity, so
        // stopUpdateDeadlineTimer has to be called to end it.
        mUpdateDeadlineJob = GlobalScope.launch(Dispatchers.Main) {
            while (true) {
                // check the gift is ended and change the view if needed
                notifyDataSetChanged()
                delay(1000L)
            }
        }
    }

    /**
     * Cancels the timer loop started by startUpdateDeadlineTimer.
     */
    fun stopUpdateDeadlineTimer() {
        mUpdateDeadlineJob.cancel()
    }

    /**
     * Called when you should update view for the gift items
     *
     * @param newItems List items from backend api
     */
    fun updateItems(newItems: List<GiftListItem>) {
        // remove old list
        mItems.clear()
        // only keep enabled items
        mItems += newItems.filter { it.status == GiftListFragment.GiftStatus.ENABLE.value }
        // The promoted item must be inserted after the enabled-status filter, otherwise it would
        // be filtered out.
        updatePromteItem()

        // get current free entry limit and entered times
        mEnteredTimes = mActivity.getSharedPref()
                .getInt("EnteredTimes")

        mFreeEntryLimit = mActivity.getSharedPref()
                .getInt("FreeEntryLimit")

        // A position of -1 marks "nothing cached". The request is replayed after mItems has been
        // refilled, so the size check in participate passes. It is then reset so it cannot fire a
        // second time.
        if (mCachedParticipateEvent.position >= 0) {
            participate(
                    mCachedParticipateEvent.position,
                    mCachedParticipateEvent.entryNum,
                    mCachedParticipateEvent.noConsumption
            )

            mCachedParticipateEvent = FenneTiaSdk.ParticipateAtEvent(-1)
        }

        notifyDataSetChanged()
        startUpdateDeadlineTimer()
    }

    fun updatePromteItem() {
        val gson = Gson()
        val experiment_params = mActivity.getSharedPref().getString("ExperimentParameters")
        // Gson returns null for a missing or empty string, and in that case no promoted item is
        // added.
        val experimentSettings = gson.fromJson(experiment_params, ExperimentSettings::class.java)
        if (experimentSettings != null) {
            val promoteGift = experimentSettings.promoteGift
            if (promoteGift != null) {  // turn on promote gift
                val item = GiftListItem()
                item.promoteImage = promoteImage(promoteGift.imageUrl, promoteGift.actionUrl)
                // A pos beyond mItems.size places the item at the end of the list. It runs after
                // the filter, so pos counts positions in the filtered list, and every later gift
                // shifts down by one.
                mItems.add(promoteGift.pos.coerceAtMost(mItems.size), item)
            }
        }
    }
    // MARK: - Implements Adapter for RecyclerView

    open class GiftListViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class GiftItemViewHolder(view: View) : GiftListViewHolder(view)

    class PromoteItemViewHolder(view: View) : GiftListViewHolder(view)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftListViewHolder {
        return if (viewType == TYPE_PROMOTE) { // create view for promote gift
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fennetia_listitem_promote_gift, parent, false)
            PromoteItemViewHolder(view)
        } else { // create view for gift
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fennetia_listitem_gift, parent, false)
            GiftItemViewHolder(view)
        }
    }

    /**
     * Sets data in view for gift information
     *
     * @param holder It findViewById to change view according to the item status
     * @param position Gets item according to position
     */
    override fun onBindViewHolder(holder: GiftListViewHolder, position: Int) {
        if (holder is GiftItemViewHolder) {
            val item = mItems[position]

            holder.itemView.findViewById<TextView>(R.id.uiGiftName).text = item.name
            // This disables the row being participated in. It can be overridden below, because the
            // ENABLE branch resets clickable and enabled from the end time.
            if (mIsParticipating && position == mPrevPosition) {
                holder.itemView.isClickable = false
                holder.itemView.isEnabled = false
                holder.itemView.findViewById<TextView>(R.id.uiGiftEnterButton).background = mActivity.resources.getDrawable(R.drawable.fennetia_gray_filled_button, null)
            } else {
                holder.itemView.isClickable = true
                holder.itemView.isEnabled = true
                holder.itemView.findViewById<TextView>(R.id.uiGiftEnterButton).background = mActivity.resources.getDrawable(R.drawable.fennetia_filled_button, null)
            }
            // draw picture to view
            Picasso.get().load(item.mainPicture).fit().centerCrop().into(holder.itemView.findViewById<ImageView>(R.id.uiGiftMainPicture))

            when (item.status) {
                GiftListFragment.GiftStatus.ENABLE.value -> {

                    holder.itemView.run {
                        // An ended gift loses its listener here. The per-second rebind is what
                        // moves a gift into this state once it ends.
                        if (Utils.isEnded(item.endTime)) {
                            isClickable = false
                            isEnabled = false
                            setOnClickListener(null)
                            findViewById<TextView>(R.id.uiGiftEnterButton).background =
                                    mActivity.resources.getDrawable(R.drawable.fennetia_gray_filled_button, null)
                            findViewById<TextView>(R.id.uiGiftEnterButton).text = mActivity.getString(R.string.fennetia_button_closed)
                        } else {
                            isClickable = true
                            isEnabled = true
                            // The listener captures the bind-time position, and the per-second
                            // rebind refreshes it.
                            setOnClickListener {
                                participateWithOptions(position)
                            }
                            findViewById<TextView>(R.id.uiGiftEnterButton).background =
                                    mActivity.resources.getDrawable(R.drawable.fennetia_filled_button, null)
                            findViewById<TextView>(R.id.uiGiftEnterButton).text = mActivity.getString(R.string.fennetia_button_enter)
                        }
                    }
                    holder.itemView.findViewById<RelativeLayout>(R.id.uiGiftComingSoonOverlay)
                            .visibility = View.GONE
                    // set entry count
                    holder.itemView.findViewById<TextView>(R.id.uiGiftEntryCount).text =
                            when (item.entryCount) {
                                // Both 0 and 1 use the singular string.
                                0 -> String.format(mActivity.getString(R.string.fennetia_listitem_gift_entry_singular), 0)
                                1 -> String.format(mActivity.getString(R.string.fennetia_listitem_gift_entry_singular), 1)
                                else -> String.format(mActivity.getString(R.string.fennetia_listitem_gift_entry_plural), item.entryCount)
                            }

                    val deadlineTimeView = holder.itemView.findViewById<TextView>(R.id.uiGiftDeadlineTime)
                    deadlineTimeView.text = Utils.convertTimeForGiftListView(item.endTime)
                    if (Utils.isGoingToEnd(item.endTime)) {
                        // change text color and bold
                        deadlineTimeView.setTextColor(ContextCompat.getColor(
                                mActivity,
                                R.color.fennetia_gift_deadline_near_text
                        ))
                        deadlineTimeView.setTypeface(null, Typeface.BOLD)
                    } else {
                        // normal text color and style
                        deadlineTimeView.setTextColor(ContextCompat.getColor(
                                mActivity,
                                R.color.fennetia_gift_deadline_text
                        ))
                        deadlineTimeView.setTypeface(null, Typeface.NORMAL)
                    }
                }
                // Since updateItems keeps only ENABLE items, this branch is reached only if items
                // are changed by some other path.
                GiftListFragment.GiftStatus.DISABLE.value -> {
                    holder.itemView.setOnClickListener(null)
                    // show the coming soon overlay
                    holder.itemView.findViewById<RelativeLayout>(R.id.uiGiftComingSoonOverlay)
                            .visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.uiGiftEntryCount).apply {
                        text = "0"
                    }
                    val deadlineTimeView = holder.itemView.findViewById<TextView>(R.id.uiGiftDeadlineTime)
                    deadlineTimeView.text = Utils.convertTimeForGiftListView(item.endTime)
                    if (Utils.isGoingToEnd(item.endTime)) {
                        // change text color and bold
                        deadlineTimeView.setTextColor(ContextCompat.getColor(
                                mActivity,
                                R.color.fennetia_gift_deadline_near_text
                        ))
                        deadlineTimeView.setTypeface(null, Typeface.BOLD)
                    } else {
                        // normal text color and style
                        deadlineTimeView.setTextColor(ContextCompat.getColor(
                                mActivity,
                                R.color.fennetia_gift_deadline_text
                        ))
                        deadlineTimeView.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }

        } else if (holder is PromoteItemViewHolder) {
            // A promoted row without an image keeps whatever content the recycled view last
            // showed.
            mItems[position].promoteImage?.let {
                Glide.with(mActivity).load(it.imageUrl).centerCrop()
                        .into(holder.itemView.findViewById<ImageView>(R.id.uiPromoteGiftMainPicture))
                holder.itemView.findViewById<ImageView>(R.id.uiPromoteGiftMainPicture).setOnClickListener { v ->
                    openPlayStore(this, it, v)
                }
            }
        }
    }

    /**
     * @return The size of filled `mItems`
     */
    override fun getItemCount() = mItems.size

    /**
     * Returns the view type of the item
     *
     * @param position [TYPE_PROMOTE] if the item has a promote image, otherwise [TYPE_GIFT]
     */
    override fun getItemViewType(position: Int) = if (mItems[position].promoteImage == null) TYPE_GIFT else TYPE_PROMOTE
}
