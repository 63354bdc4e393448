/*
 * A custom FrameLayout that inflates a tab strip above a ViewPager2 and stays empty until
 * setUpFeed receives the items and a FragmentManager. setUpFeed then wires a pager adapter, a
 * page-change callback and a TabLayoutMediator, so tab 0 is a search tab and every later tab shows
 * one item's titles. It reads the mute flag from shared preferences and restores the last page
 * from an activity-scoped FeedViewModel. dispatchVisibility forwards show and hide to the fragment
 * on the current page. Mute and attach state live in companion fields that every instance shares.
 */
package com.synelix.mbaifeed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import feed.FeedPageCallback
import feed.FeedPagerAdapter
import feed.FeedPage
import feed.OnFeedItemClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.synelix.mbAIFeed.R
import com.synelix.mbAIFeed.databinding.AifeedViewLayoutBinding
import viewmodel.FeedViewModel
import java.util.ArrayList

/**
 * Content is inflated in init, so viewPager and tabLayout can be used right after construction.
 */
class AIFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val viewPager: ViewPager2
    val tabLayout: TabLayout

    /**
     * Written either directly or through setOnFeedItemClickListener; both set the same field.
     */
    var itemClickListener: OnFeedItemClickListener? = null

    var feedItems: List<FeedItem>? = null
    /**
     * Assigned only by setUpFeed; reading it earlier throws, which dispatchVisibility catches.
     */
    lateinit var fragmentManager: FragmentManager
    /**
     * Taken from FeedViewModel in setUpFeed when the context is a FragmentActivity; otherwise it
     * stays 0.
     */
    var currentPage = 0

    init {

        // attachToRoot is false, so the root is added by hand and then bound, and the binding
        // wraps the inflated root rather than this FrameLayout.
        val view = LayoutInflater.from(context).inflate(
            R.layout.aifeed_view_layout,
            this,
            false
        )
        addView(view)
        val binding = AifeedViewLayoutBinding.bind(view)
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager
    }

    fun setOnFeedItemClickListener(listener: OnFeedItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Searches this view and its ancestors, so it succeeds only once the view sits in a tree that
     * has an owner; otherwise it throws.
     */
    private fun getLifecycleOwner(): LifecycleOwner {
        return findViewTreeLifecycleOwner()
            ?: throw IllegalStateException("MySdkView must be attached to a lifecycle-aware view tree")
    }

    /**
     * Call after the view is attached, because the adapter needs the view tree's lifecycle; pages
     * start with a search tab, so position p shows items[p-1].
     */
    fun setUpFeed(items: ArrayList<FeedItem>, fragmentManager: FragmentManager) {
        this.feedItems = items
        this.fragmentManager = fragmentManager
        // Defaults to false when the key is absent, and writes to the companion field that all
        // instances share.
        context.getSharedPreferences("MBAIFEED_SDK_SETTING", Context.MODE_PRIVATE).getBoolean("isMute", false).also {
            isMuted = it
        }
        val lifecycle = getLifecycleOwner().lifecycle
        viewPager.adapter = FeedPagerAdapter(this, fragmentManager, lifecycle)
        viewPager.registerOnPageChangeCallback(FeedPageCallback(this))
        // For position 3 the tab shows items[2]'s main title and subtitle; if the adapter reports
        // more than items.size + 1 pages, items[position - 1] goes out of range.
        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> {
                    tab.setCustomView(R.layout.tab_search_layout)
                }
                else -> {
                    tab.setCustomView(R.layout.tab_text_layout)
                    val item = items[position - 1]
                    // 更新顯示的文字
                    val titleTextView = tab.customView?.findViewById<TextView>(R.id.title)
                    val subtitleTextView = tab.customView?.findViewById<TextView>(R.id.subtitle)
                    titleTextView?.text = item.appearance.mainTitle
                    subtitleTextView?.text = item.appearance.subTitle
                }
            }
        }
        // attach() builds the tabs from the adapter at once, so the adapter must be set before
        // this call.
        TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).attach()

        // restore the current tab position
        val activity = context as? FragmentActivity
        // A context that is not a FragmentActivity skips the restore and leaves the pager on page
        // 0.
        if (activity != null) {
            // The view model is scoped to the activity, so the saved page outlives this view when
            // it is recreated.
            val viewModel = ViewModelProvider(activity).get(FeedViewModel::class)
            currentPage = viewModel.currentPage
            // force a no-animation jump
            viewPager.setCurrentItem(currentPage, false)
        }
    }

    fun dispatchVisibility(visible: Boolean) {
        val position = viewPager.currentItem
        val fragment: Fragment? = try {
            // Looks up the page fragment by tag "f" plus the position, for example "f2" for page
            // 2; before setUpFeed has run, the lateinit read throws and the result is null.
            fragmentManager.findFragmentByTag("f$position")
        } catch (e: Exception) {
            null
        }
        // Nothing happens when no fragment is found or the fragment is not a FeedPage.
        if (fragment is FeedPage) {
            if (!visible) {
                fragment.onInvisible()
            } else {
                fragment.onVisible()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag lives in the companion, so with several instances it reflects whichever view
        // was attached or detached last.
        isAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttached = false
    }

    companion object {
        @JvmField
        var isMuted = false

        @JvmField
        var isAttached = false
    }
}
