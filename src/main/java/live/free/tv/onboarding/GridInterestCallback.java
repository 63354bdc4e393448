/*
 * Builds the interest-selection UI for an onboarding page from the getVector.items response and
 * adds it to the page's interest container. For the "gridMedium" style, only the first entry is
 * used: its category object is placed before its items and the whole list is shown in a 4-column
 * grid whose adapter becomes page.gridGroup. Any other style builds one titled section per entry,
 * each with an InterestAdapter appended to page.interestGroups, and records in
 * page.savedSelections where each item id occurs. After a successful build the page is marked
 * loaded and the activity's action button, plus the skip button when skipping is enabled, is
 * shown. A request failure or any exception while parsing or building hides loading and runs
 * page.nextAction to move past the page.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.personal.listeners.InterestSelectionAdapter;
import app.core.AnalyticsCallback;
import app.like.InterestSpanSizeLookup;

import java.util.ArrayList;

import live.free.tv.classes.TvGridRecyclerView;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GridInterestCallback extends AnalyticsCallback {
    public final OnboardingPage page;

    public GridInterestCallback(OnboardingPage page, Context context) {
        super(context, true);
        this.page = page;
    }

    @Override
    public void reportFailure(Request request, Response response, String error, Throwable throwable) {
        super.reportFailure(request, response, error, throwable);
        // Turns the loading indicator off before handing control to nextAction.
        final OnboardingPage.OnboardingPageListener l = page.loadingCallback;
        if (l != null) l.onLoading(false);
        this.page.nextAction.run();
    }

    @Override
    public void onSuccess(final String body, final Response response) {
        response.code();
        final OnboardingPage.OnboardingPageListener l = page.loadingCallback;
        // Loading is turned off before parsing, so it also ends when parsing throws; the call is
        // repeated after a successful build.
        if (l != null) l.onLoading(false);
        try {
            final LinearLayout interestContainerLL = page.pageView.findViewById(R.id.onboarding_page_interest_ll);
            // Only the exact style "gridMedium" takes the grid path; any other value, including an
            // empty one, builds sections.
            final boolean gridInterest = page.style.equals("gridMedium");
            final Context context = page.context;
            if (gridInterest) {
                final JSONObject result = new JSONObject(body);
                final JSONObject vector = result.getJSONObject("getVector");
                final JSONArray interests = vector.getJSONArray("items");
                // If items is empty, getJSONObject(0) throws and the catch skips the page through
                // nextAction. Entries after index 0 are ignored on this path.
                final JSONObject category = interests.getJSONObject(0).getJSONObject("category");
                final JSONArray interestItems = interests.getJSONObject(0).getJSONArray("items");
                final View interestGroupView = LayoutInflater.from(context).inflate(R.layout.onboarding_select_interest_grid, null);
                final TvGridRecyclerView interestGridRecyclerView = interestGroupView.findViewById(R.id.select_interest_rv);
                final ArrayList<JSONObject> items = TvUtils.jsonArrayToList(interestItems);
                // The category object takes position 0 so it is the first cell; for example, 6
                // items become 7 entries with the category first.
                items.add(0, category);
                final InterestSelectionAdapter interestAdapter = new InterestSelectionAdapter(context, items, page.loadingCallback, page.style, "");
                page.gridGroup = interestAdapter;
                interestGridRecyclerView.setAdapter(interestAdapter);
                int interestColumns = 4;
                final GridLayoutManager interestGridLayoutManager = new GridLayoutManager(context, interestColumns);
                // Per-item span widths within the 4 columns come from InterestSpanSizeLookup,
                // which gets the same list, including the category at index 0.
                interestGridLayoutManager.setSpanSizeLookup(new InterestSpanSizeLookup(items, interestGridLayoutManager));
                interestGridRecyclerView.setCanScrollVertically(true);
                interestGridRecyclerView.setRenderStyle("standard");
                interestGridRecyclerView.setLayoutManager(interestGridLayoutManager);
                // With a null animator, item changes redraw without the default change animations.
                interestGridRecyclerView.setItemAnimator(null);
                interestContainerLL.addView(interestGroupView);
            } else {
                final JSONObject result = new JSONObject(body);
                final JSONObject vector = result.getJSONObject("getVector");
                final JSONArray interests = vector.getJSONArray("items");
                // Reset for each response. Each item _id maps to an array of {adapterIndex,
                // itemIndex} pairs, one per occurrence. For example, id "a" at section 0 item 2
                // and at section 1 item 0 gives [{0,2},{1,0}].
                page.savedSelections = new JSONObject();
                int i = 0;
                while (i < interests.length()) {
                    final JSONObject interest = interests.getJSONObject(i);
                    final View interestGroupView = LayoutInflater.from(context).inflate(R.layout.onboarding_section_interest, null);

                    ((TextView)interestGroupView.findViewById(R.id.onboarding_section_interest_title)).setText(interest.getJSONObject("category").optString("title"));
                    final RecyclerView interestRecyclerView = interestGroupView.findViewById(R.id.onboarding_section_interest_recycleView);
                    final ArrayList<JSONObject> items = TvUtils.jsonArrayToList(interest.optJSONArray("items"));
                    final InterestAdapter interestAdapter = new InterestAdapter(context, items, l);
                    interestRecyclerView.setAdapter(interestAdapter);
                    interestContainerLL.addView(interestGroupView);
                    // adapterIndex i matches this adapter's position in interestGroups only if
                    // that list was empty before this response, because add appends.
                    page.interestGroups.add(interestAdapter);
                    for (int j=0; j<items.size(); j++) {
                        final JSONObject item = items.get(j);
                        JSONArray selectedArray = page.savedSelections.optJSONArray(item.optString("_id"));
                        if (selectedArray == null) selectedArray = new JSONArray();
                        final JSONObject itemPosition = new JSONObject();
                        itemPosition.put("adapterIndex", i);
                        itemPosition.put("itemIndex", j);
                        selectedArray.put(itemPosition);
                        page.savedSelections.put(item.optString("_id"), selectedArray);
                    }
                    i += 1;
                }
            }
            // Set only after the whole UI is built; an exception before this point leaves loaded
            // unchanged and runs nextAction.
            page.loaded = true;
            // show the action button
            ((OnboardingActivity)page.context).mActionTextView.setVisibility(View.VISIBLE);
            if (page.skipEnabled) ((OnboardingActivity)page.context).mSkipTextView.setVisibility(View.VISIBLE);

            if (l != null) l.onLoading(false);
        } catch (Exception e) {
            // Views already added to the container stay there when the page is skipped here.
            e.printStackTrace();
            page.nextAction.run();
        }
    }
}
