/*
 * Shows the user's won gifts as a RecyclerView list: updateItems swaps in a new list and redraws,
 * each bound row loads the gift picture with Picasso and shows only the name, and tapping a row
 * opens a dialog holding a GiftDetailView for that gift's id.
 */
package app.fennetia.sdk.giftlist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.fennetia.sdk.R
import app.fennetia.sdk.giftdetail.GiftDetailView
import app.fennetia.sdk.results.GiftListMyWinsResult

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

class GiftListMyWinsAdapter(
    private val mActivity: Activity
) : RecyclerView.Adapter<GiftListMyWinsAdapter.ViewHolder>() {

    /**
     * Replaced wholesale by updateItems, and rows index into it by position, so changing it
     * without a notify call would leave the RecyclerView out of step.
     */
    private val items = ArrayList<GiftListMyWinsResult.WinsItem>()

    fun updateItems(newItems: List<GiftListMyWinsResult.WinsItem>) {
        items.clear()
        items.addAll(newItems)
        // With no diffing, every row is rebound after each update.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fennetia_listitem_win, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // Main image
        Picasso.get().load(item.mainPicture).apply {
            // fit waits until the ImageView is measured and scales the picture to its size, and
            // centerCrop fills the view and crops the overflow.
            fit()
            centerCrop()
            into(holder.itemView.findViewById<ImageView>(R.id.uiWinMainPicture), object : Callback {
                override fun onSuccess() {
                    holder.itemView.findViewById<ImageView>(R.id.uiWinMainPictureLoading).visibility =
                        View.GONE
                }

                override fun onError(e: Exception) {
                    // Leave loading visible on error
                }
            })
        }

        // Gift name
        holder.itemView.findViewById<TextView>(R.id.uiWinGiftName).text = item.name

        // Hide date and winner name
        holder.itemView.findViewById<TextView>(R.id.uiWinDate).visibility = View.GONE
        // Date, winner name and metadata are hidden on every bind, so this list shows only the
        // picture and the name.
        holder.itemView.findViewById<TextView>(R.id.uiWinWinnerName).visibility = View.GONE

        // Click to open gift detail dialog
        holder.itemView.setOnClickListener { handleItemClick(this, item, it) }

        // Hide metadata container
        holder.itemView.findViewById<LinearLayout>(R.id.uiWinMetadataContainer).visibility =
            View.GONE
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Static so the row listener can call it with the adapter passed in; each tap builds a new
         * dialog and GiftDetailView keyed by item.id, and the negative button just dismisses it.
         */
        @JvmStatic
        fun handleItemClick(adapter: GiftListMyWinsAdapter, item: GiftListMyWinsResult.WinsItem, clickedView: View) {
            val dialog = MaterialDialog(adapter.mActivity)
            val giftDetailView = GiftDetailView(adapter.mActivity, item.id)
            // scrollable lets a tall detail view scroll inside the dialog.
            dialog.customView(view = giftDetailView, scrollable = true)
            dialog.negativeButton { dialog.dismiss() }
            dialog.show()
        }
    }
}
