/*
 * Hosts a three-page tab pager for the gift list, winner list and settings pages, and shows it
 * only once the SDK login callback runs. onCreateView inflates the layout. onActivityCreated
 * starts login, and the callback hides the loading layout and attaches MainFragmentPagerAdapter
 * through the child fragment manager. The optional runnable from the constructor runs when the
 * view is created. It runs again each time the fragment becomes visible after being hidden.
 */
package app.fennetia.sdk.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import app.fennetia.sdk.FenneTiaSdk
import app.fennetia.sdk.R
import app.fennetia.sdk.ad.AdManager
import app.fennetia.sdk.giftlist.GiftListFragment
import app.fennetia.sdk.logException
import app.fennetia.sdk.settings.SettingsFragment
import app.fennetia.sdk.winlist.WinListFragment

class MainFragment(
    private var mTaskRunnable: Runnable? = null,
) : Fragment() {

    /**
     * Supplies the pages and tab titles for the pager. It keeps the context so titles can be read
     * from string resources.
     */
    class MainFragmentPagerAdapter(
        private val ctx: Context,
        supportFragmentManager: FragmentManager,
    ) : FragmentPagerAdapter(supportFragmentManager) {

        /**
         * Each call builds a new page: 0 is the gift list, 1 the winner list and 2 settings. Any
         * other position throws, so this range must match getCount.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> GiftListFragment()
            1 -> WinListFragment()
            2 -> SettingsFragment()
            else -> throw IllegalStateException("Unknown position: $position")
        }

        /**
         * Uses the same position order as getItem, so tab titles line up with their pages.
         */
        override fun getPageTitle(position: Int): String = when (position) {
            0 -> ctx.getString(R.string.fennetia_tab_ongoing)
            1 -> ctx.getString(R.string.fennetia_tab_winners)
            2 -> ctx.getString(R.string.fennetia_tab_settings)
            else -> throw IllegalStateException("Unknown position: $position")
        }

        /**
         * Must stay equal to the number of positions that getItem and getPageTitle handle.
         */
        override fun getCount(): Int = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fennetia_fragment_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs the task passed to the constructor, if any, once the view exists.
        mTaskRunnable?.run()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context: FragmentActivity? = this.activity
        // Without an activity there is no context to log in with, so the error is logged and the
        // pager is never set up.
        if (context == null) {
            logException(Exception("Context is null"))
            return
        }

        // Once logged in, hide the loading layout and show the tab pager
        FenneTiaSdk.login(context) {
            // Runs inside the login callback, so it returns early if the view was destroyed before
            // login completed.
            val rootView = view ?: return@login
            rootView.findViewById<RelativeLayout>(R.id.uiInitLayout).visibility = View.GONE

            // With three pages and a limit of 2, every page stays alive from any position. From
            // page 0, pages 1 and 2 both fall within the offscreen range.
            rootView.findViewById<ViewPager>(R.id.uiViewPager).offscreenPageLimit = 2
            rootView.findViewById<ViewPager>(R.id.uiViewPager).visibility = View.VISIBLE
            // Uses childFragmentManager, so the pages are attached to this fragment.
            rootView.findViewById<ViewPager>(R.id.uiViewPager).adapter = MainFragmentPagerAdapter(context, childFragmentManager)
        }
    }

    override fun onDestroy() {
        AdManager.destroy()

        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only a change to visible runs the task again; hiding the fragment does not.
        if (hidden.not()) {
            mTaskRunnable?.run()
        }
    }
}
