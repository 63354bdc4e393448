/*
 * Builds a gift list screen for either the wins or the entries type: it inflates the layout, sets
 * up a vertical RecyclerView, then asks GiftListControl for the matching data. When the callback
 * returns, it installs a fresh adapter and toggles between the list and a no-records label. Any
 * other type stops after setup and leaves the list with no adapter.
 */
package app.fennetia.sdk.giftlist

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.fennetia.sdk.R

class GiftListView(
    mActivity: Activity,
    type: GiftListType
) : LinearLayout(mActivity) {

    init {
        View.inflate(mActivity, R.layout.fennetia_view_gift_list, this)

        val recyclerView = findViewById<RecyclerView>(R.id.uiRecyclerView)
        // Tells RecyclerView that item changes do not alter its own size, so it can skip measuring
        // itself again on each update.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)

        when (type) {
            GiftListType.WINS -> {
                // The adapter is created inside the callback, so the list has none until data
                // arrives, and an empty result still installs one.
                GiftListControl.getMyWins(mActivity) { it ->
                    findViewById<RecyclerView>(R.id.uiRecyclerView).adapter =
                        GiftListMyWinsAdapter(mActivity)
                    // An empty wins list hides the RecyclerView and shows the no-records label,
                    // and otherwise the label is hidden and the rows are filled.
                    if (it.wins.isEmpty()) {
                        findViewById<RecyclerView>(R.id.uiRecyclerView).visibility = View.GONE
                        findViewById<TextView>(R.id.uiNoRecords).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.uiRecyclerView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.uiNoRecords).visibility = View.GONE
                        (findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListMyWinsAdapter)
                            .updateItems(it.wins)
                    }
                }
            }
            GiftListType.ENTRIES -> {
                GiftListControl.getMyEntries(mActivity) { it ->
                    findViewById<RecyclerView>(R.id.uiRecyclerView).adapter =
                        GiftListMyEntriesAdapter(mActivity)
                    // Same toggle as for wins, keyed on records instead.
                    if (it.records.isEmpty()) {
                        findViewById<RecyclerView>(R.id.uiRecyclerView).visibility = View.GONE
                        findViewById<TextView>(R.id.uiNoRecords).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.uiRecyclerView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.uiNoRecords).visibility = View.GONE
                        (findViewById<RecyclerView>(R.id.uiRecyclerView).adapter as GiftListMyEntriesAdapter)
                            .updateItems(it.records)
                    }
                }
            }
            else -> {}
        }
    }
}
