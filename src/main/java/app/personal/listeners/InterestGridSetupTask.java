/*
 * Builds the interest-selection adapter for a VectorPagerFragment from a list of JSON items and
 * wires it into the fragment's interest RecyclerView. It seeds the adapter's selection from items
 * already flagged "selected" and refreshes the interest button. It shows the skip text only when
 * asked, picks a render style from the table style and installs a four-column grid. Finally it
 * cross-fades from the loading view to the content view.
 */
package app.personal.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.fragments.FeedSpanSizeLookup;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

import app.draritra.vlive.ui.dialogs.ViewClickRouter;

public final class InterestGridSetupTask implements Runnable {

    public final VectorPagerFragment owner;
    public final List items;
    public final boolean showOverlay;

    public InterestGridSetupTask(VectorPagerFragment owner, ArrayList items, boolean showOverlay) {
        this.owner = owner;
        this.items = items;
        this.showOverlay = showOverlay;
    }

    @Override
    public final void run() {
        // The new adapter replaces owner.tabData before anything else, because every later step
        // reads it through the owner.
        owner.tabData = new InterestSelectionAdapter(
            owner.activity, 
            items,
            owner.interestListener,
            owner.tableStyle, 
            owner.selectStyle
        );
        
        // Items that arrive flagged "selected" are added to selectedItems and reported through
        // onItemCleared. That is the same call the adapter's click handlers make when an item
        // becomes selected, so the listener starts in step with the list.
        for (int j = 0; j < owner.tabData.items.size(); j++) {
            final JSONObject item = owner.tabData.items.get(j);
            if (item.optBoolean("selected")) {
                owner.tabData.selectedItems.add(item);
                owner.tabData.selectionListener.onItemCleared(item);
            }
        }
        VectorPagerFragment.updateInterestButton(owner);
        // The skip text is hidden by default and made clickable through ViewClickRouter code 4
        // only when showOverlay is true.
        owner.interestSkipText.setVisibility(View.GONE);
        if (showOverlay) {
            owner.interestSkipText.setVisibility(View.VISIBLE);
            owner.interestSkipText.setOnClickListener(new ViewClickRouter(owner, 4));
        }
        owner.interestRecyclerView.setAdapter(owner.tabData);

        // The grid has four spans, and FeedSpanSizeLookup decides how many each item takes from
        // the same item list.
        GridLayoutManager layoutManager = new GridLayoutManager(owner.activity, 4);
        layoutManager.setSpanSizeLookup(new FeedSpanSizeLookup(items, layoutManager));
        owner.interestRecyclerView.setCanScrollVertically(true);
        
        // The table styles "list", "button" and "shortList" render as "interestList", and
        // "gridMedium" renders as "standard". Any other value, for example "grid", falls to
        // "interest".
        if (owner.tableStyle.equals("list") || owner.tableStyle.equals("button") || owner.tableStyle.equals("shortList")) {
            owner.interestRecyclerView.setRenderStyle("interestList");
        } else if (owner.tableStyle.equals("gridMedium")) {
            owner.interestRecyclerView.setRenderStyle("standard");
        } else {
            owner.interestRecyclerView.setRenderStyle("interest");
        }

        owner.interestRecyclerView.setLayoutManager(layoutManager);
        // Disable item animations
        owner.interestRecyclerView.setItemAnimator(null);
        // Both fades last 300 ms: the loading view goes from opaque to transparent while the
        // content view does the reverse.
        TvUtils.fadeView(owner.interestLoadingView, 300L, 1.0f, 0.0f);
        TvUtils.fadeView(owner.interestContentView, 300L, 0.0f, 1.0f);
    }
}
