/*
 * Shows gift entry records in a RecyclerView by reusing the win list-item layout. updateItems
 * swaps in the whole list, and onBindViewHolder fills each row from a RecordsItem, hiding the
 * date, winner and metadata views and loading the picture with Picasso. Tapping a row calls
 * onGiftClick, which opens the details for the item's id in a dialog.
 */
package app.fennetia.sdk.giftlist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.fennetia.sdk.R
import app.fennetia.sdk.giftdetail.GiftDetailView
import app.fennetia.sdk.results.GiftListMyEntriesResult

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class GiftListMyEntriesAdapter(private val mActivity: Activity) : RecyclerView.Adapter<GiftListMyEntriesAdapter.ViewHolder>() {

  /**
   * It keeps no view references, so each bind looks its views up again with findViewById.
   */
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

  companion object {
    /**
     * The dialog is hosted by the adapter's private activity, and its negative button only
     * dismisses it.
     */
    @JvmStatic
    fun onGiftClick(adapter: GiftListMyEntriesAdapter, item: GiftListMyEntriesResult.RecordsItem, clickedView: View) {
      MaterialDialog(adapter.mActivity).show {
        customView(view = GiftDetailView(adapter.mActivity, item.id), scrollable = true)
        negativeButton {
          dismiss()
        }
      }
    }
  }

  private val items = mutableListOf<GiftListMyEntriesResult.RecordsItem>()

  /**
   * The list is replaced, not appended, and notifyDataSetChanged rebinds every visible row because
   * no per-item change is computed.
   */
  fun updateItems(newItems: List<GiftListMyEntriesResult.RecordsItem>) {

    items.clear()
    items.addAll(newItems)
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.fennetia_listitem_win, parent, false))

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    items[position].let { item ->
      Picasso.get().load(item.mainPicture).fit().centerCrop().into(holder.itemView.findViewById<ImageView>(R.id.uiWinMainPicture), object : Callback {
        override fun onSuccess() {
          // The loading view is hidden only on success, so after an error it stays visible.
          holder.itemView.findViewById<View>(R.id.uiWinMainPictureLoading).visibility = GONE
        }
        override fun onError(e: Exception) {}
      })
      holder.itemView.findViewById<TextView>(R.id.uiWinGiftName).text = item.name
      // This layout also serves win records, so the views that only apply to wins are hidden here.
      holder.itemView.findViewById<View>(R.id.uiWinDate).visibility = GONE
      holder.itemView.findViewById<View>(R.id.uiWinWinnerName).visibility = GONE
      // Tapping an entry opens the gift's details in a scrollable dialog
      holder.itemView.setOnClickListener { onGiftClick(this, item, it) }
      holder.itemView.findViewById<View>(R.id.uiWinMetadataContainer).visibility = GONE
    }
  }
}
