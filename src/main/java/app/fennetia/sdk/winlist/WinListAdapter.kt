/*
 * Feeds a RecyclerView with one header banner, then the gift entries in the order they were
 * appended, then one trailing loading row that exists only once at least one gift is present.
 * Positions come from bannerCount and the size of items, so getItemViewType, getGiftByPosition and
 * updateItems all share the same arithmetic. Callers append pages through updateItems and push the
 * winner counts through updateHowManyWinners, which redraws only the banner. Tapping a gift row
 * opens a dialog that shows the detail for that item's id.
 */
package app.fennetia.sdk.winlist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import app.fennetia.sdk.R
import app.fennetia.sdk.Utils
import app.fennetia.sdk.giftdetail.GiftDetailView
import app.fennetia.sdk.results.GiftListResult

import com.squareup.picasso.Picasso

import com.afollestad.materialdialogs.MaterialDialog

import com.afollestad.materialdialogs.customview.customView

class WinListAdapter(private val mActivity: Activity)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gifts are appended page by page; nothing in this class removes or replaces them.
     */
    private val items = ArrayList<GiftListResult.GiftListItem>()
    private val bannerCount = 1
    private var mTotalWinners: Int = 0
    private var mWeeklyWinners: Int = 0

    /**
     * With 3 gifts this is 3 + 1 + 1 = 5 rows; with no gifts it is just the banner, 1 row.
     */
    override fun getItemCount() = getGiftCount() + bannerCount + getLoadingCount()

    fun getGiftCount() = items.size

    private fun getLoadingCount() = if (getGiftCount() > 0) 1 else 0

    fun updateItems(newItems: List<GiftListResult.GiftListItem>) {
        // New gifts go right after the last existing gift, ahead of the loading row; with 3 gifts
        // already held, the first new one lands at position 4.
        val start = bannerCount + getGiftCount()
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun updateHowManyWinners(weeklyWinners: Int, totalWinners: Int) {
        this.mWeeklyWinners = weeklyWinners
        this.mTotalWinners = totalWinners
        // Only position 0 is redrawn, so the gift rows keep their bound state.
        notifyItemRangeChanged(0, bannerCount)
    }

    /**
     * The ranges follow getItemCount: with 3 gifts, 0 is the banner, 1 to 3 are gifts and 4 is the
     * loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < bannerCount -> TYPE_BANNER
            position < (bannerCount + getGiftCount()) -> TYPE_GIFT
            else -> TYPE_LOADING
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            TYPE_BANNER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fennetia_listitem_banner, parent, false)
                BannerViewHolder(view)
            }

            TYPE_GIFT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fennetia_listitem_win, parent, false)
                GiftViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fennetia_listitem_loading, parent, false)
                // The loading layout reuses BannerViewHolder, so it is bound through
                // onBindViewHolderBanner; the holder's view lookups are nullable, and any view the
                // layout lacks stays null, so its setter does nothing.
                BannerViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> onBindViewHolderBanner(holder, position)
            is GiftViewHolder -> onBindViewHolderGift(holder, position)
            else -> return
        }
    }

    private fun onBindViewHolderBanner(holder: BannerViewHolder, position: Int) {
        holder.loadBannerImage()
        holder.setTotalWinners(mTotalWinners)
        holder.setWeeklyWinners(mWeeklyWinners)
    }

    private fun onBindViewHolderGift(holder: GiftViewHolder, position: Int) {

        // Any position outside the gift range gives null, and the row is left unbound.
        val item = getGiftByPosition(position) ?: return

        // fit() sizes the image to the ImageView's measured bounds, and centerCrop() fills those
        // bounds and crops the overflow.
        val request = Picasso.get().load(item.mainPicture)
        request.fit()
        request.centerCrop()
        val placeholder = R.drawable.fennetia_loading
        if (placeholder == 0) {
            throw IllegalArgumentException("Placeholder image resource invalid.")
        }
        request.placeholder(placeholder)
        request.into(holder.itemView.findViewById<ImageView>(R.id.uiWinMainPicture), null)

        holder.itemView.findViewById<TextView>(R.id.uiWinGiftName).text = item.name
        holder.itemView.findViewById<TextView>(R.id.uiWinDate).text = Utils.convertTime(item.endTime)
        // Winner names are joined with the default ", " separator; a null list leaves the text
        // null.
        holder.itemView.findViewById<TextView>(R.id.uiWinWinnerName).text = item.luckyUsers?.joinToString()

        holder.itemView.setOnClickListener {
            showGiftDetail(this, item, it)
        }
    }

    private fun getGiftByPosition(position: Int): GiftListResult.GiftListItem? {

        if (getItemViewType(position) != TYPE_GIFT) {
            return null
        }

        // Subtracting the banner turns adapter position 1 into index 0 of items.
        val i = position - bannerCount
        return items[i]
    }

    class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mBannerImage = view.findViewById<ImageView?>(R.id.listitem_how_many_winners_banner_image)
        private val mTopText = view.findViewById<TextView?>(R.id.listitem_how_many_winners_num_top)
        private val mBottomText = view.findViewById<TextView?>(R.id.listitem_how_many_winners_num_bottom)

        /**
         * Nothing is loaded when the layout has no banner image view.
         */
        fun loadBannerImage() {
            mBannerImage?.let {
                Picasso.get().load(R.drawable.fennetia_winner_list_header).into(it, null)
            }
        }

        fun setTotalWinners(totalWinners: Int) {
            // The string resource is a format that takes the count, and the result is parsed as
            // HTML so any markup in the resource is rendered.
            val text = String.format(
                itemView.context.getString(R.string.fennetia_show_how_many_winners_bottom),
                totalWinners)
            mBottomText?.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }

        fun setWeeklyWinners(weeklyWinners: Int) {
            val text = String.format(
                itemView.context.getString(R.string.fennetia_show_how_many_winners_top),
                weeklyWinners)
            mTopText?.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    companion object {
        private const val TYPE_BANNER = 0
        private const val TYPE_GIFT = 1
        private const val TYPE_LOADING = 2

        @JvmStatic
        fun showGiftDetail(adapter: WinListAdapter, item: GiftListResult.GiftListItem, clickedView: View) {
            // The dialog is built on the adapter's Activity, not on the row's context, and its
            // negative button only closes it.
            val dialog = MaterialDialog(adapter.mActivity)
            dialog.customView(view = GiftDetailView(adapter.mActivity, item.id), scrollable = true)
            dialog.negativeButton { dialog.dismiss() }
            dialog.show()
        }
    }
}
