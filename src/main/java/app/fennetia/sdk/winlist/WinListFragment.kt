/*
 * Shows the list of opened gifts with their winners, using WinListAdapter in a RecyclerView under
 * a SwipeRefreshLayout. Setup happens once the activity exists, and then page 0 is requested.
 * GiftListControl reports start, finish and result through three callbacks, which toggle the
 * refresh spinner and append to whatever adapter the RecyclerView holds when the result arrives. A
 * pull to refresh swaps in an empty adapter before asking for page 0 again, so the old rows are
 * dropped instead of duplicated.
 */
package app.fennetia.sdk.winlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.fennetia.sdk.R
import app.fennetia.sdk.giftlist.GiftListControl
import app.fennetia.sdk.giftlist.GiftListFragment
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.GiftListResult

class WinListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fennetia_fragment_win_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The Activity serves as the context for the adapter, the layout manager and the divider;
        // without it nothing is set up and no list is requested.
        val context = activity
        if (context == null) {
            logException(Exception("Context is null"))
            return
        }

        // The adapter is made here and remade on each refresh; getWinList reaches it through the RecyclerView.
        view!!.findViewById<RecyclerView>(R.id.uiRecyclerView).apply {

            // Tells the RecyclerView that changes to the rows do not alter its own size.
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(context)

            adapter = WinListAdapter(context)

            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ResourcesCompat.getDrawable(
                    context.resources, R.drawable.fennetia_inset_gift_list_divider, null)!!)
            }
            addItemDecoration(divider)
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.uiSwipeRefresh).apply {
            // A pull to refresh starts from a fresh adapter and asks for page 0 again.
            setOnRefreshListener {
                view?.findViewById<RecyclerView>(R.id.uiRecyclerView)?.adapter = WinListAdapter(context)
                reloadWinList(this@WinListFragment)
            }
        }
        // Only page 0 is requested here.
        getWinList(0)
    }

    private fun getWinList(page: Int) {
        // The callbacks skip their work if the view has been destroyed before the result arrives.
        context?.let { context ->
            GiftListControl.getResult(context,
                GiftListFragment.GiftListType.OPENED.value, page,
                { showLoadingIndicator() },
                { hideLoadingIndicator() },
                { result: GiftListResult ->
                    val adapter = view?.findViewById<RecyclerView>(R.id.uiRecyclerView)?.adapter as? WinListAdapter
                        ?: return@getResult
                    // The adapter is looked up only when the result arrives, so a result that
                    // lands after a refresh is appended to the new adapter.
                    adapter.updateItems(result.giftList)
                    adapter.updateHowManyWinners(result.luckyUserCount.last7Day, result.luckyUserCount.total)
                })
        } ?: logException(Exception("Context is null"))
    }

    internal fun hideLoadingIndicator() {
        with(view?.findViewById<SwipeRefreshLayout?>(R.id.uiSwipeRefresh)) {
            // Setting isRefreshing to false hides the spinner; nothing happens once the view is
            // gone.
            if (this != null) this.isRefreshing = false
        }
    }

    companion object {
        @JvmStatic
        fun reloadWinList(fragment: WinListFragment) {
            // Always page 0.
            fragment.getWinList(0)
        }
    }

    internal fun showLoadingIndicator() {
        with(view?.findViewById<SwipeRefreshLayout?>(R.id.uiSwipeRefresh)) {
            if (this != null) this.isRefreshing = true
        }
    }
}
