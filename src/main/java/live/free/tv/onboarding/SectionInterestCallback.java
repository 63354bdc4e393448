/*
 * Builds collapsible interest sections for an onboarding page from the getVector.items response.
 * Each section gets a title, a thumbnail, an expand bar and a single-column InterestListAdapter
 * list, and the adapter is appended to page.channelGroups. toggleExpand flips a Boolean tag on the
 * expand icon to show or hide a section's list. It picks between the arrow, a yellow-tinted arrow
 * and a checkbox depending on whether that section's adapter has selections, then refreshes the
 * page's action text and the activity's action button. Sections flagged "expand" are opened during
 * the build by a simulated click on their bar. A successful build marks the page loaded and
 * reveals the action and skip buttons; a failure or exception runs nextAction.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.AnalyticsCallback;
import app.like.SingleSpanSizeLookup;
import app.acps2.ButtonClickListener;

import java.util.ArrayList;

import live.free.tv.classes.TvGridRecyclerView;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SectionInterestCallback extends AnalyticsCallback {
    public final OnboardingPage page;

    public SectionInterestCallback(OnboardingPage page, Context context) {
        super(context, true);
        this.page = page;
    }

    public static void toggleExpand(final SectionInterestCallback callback, final ImageView expandIV, final TvGridRecyclerView gridRecyclerView,
                                     final RelativeLayout expandBarRL, final ImageView checkBoxIV) {

        // The expand icon's view_tag_interest_expand tag must already hold a Boolean, which
        // onSuccess seeds with false; a missing tag fails this unboxing cast.
        final boolean newStatus = !((boolean) expandIV.getTag(R.id.view_tag_interest_expand));
        expandIV.setTag(R.id.view_tag_interest_expand, newStatus);
        final OnboardingPage page = callback.page;

        if (!newStatus) {
            gridRecyclerView.setVisibility(View.GONE);
            // The bar's tag is the section index set in onSuccess and is used to find that
            // section's adapter in channelGroups. The size check yields false when no adapter
            // exists at that index yet.
            boolean show = (page.channelGroups != null && expandBarRL.getTag() != null && page.channelGroups.size()>(int)expandBarRL.getTag() && ((InterestListAdapter) page.channelGroups.get((int)expandBarRL.getTag())).selectedItems.size() != 0);
            // When a collapsed section has at least one selection, the yellow-tinted arrow stays
            // visible as a marker. With no selection, or no adapter at that index, the checkbox
            // shows instead.
            if (show) {
                expandIV.setVisibility(View.VISIBLE);
                expandIV.setRotation(0f);
                expandIV.setColorFilter(page.context.getResources().getColor(R.color.freetv_yellow));
                checkBoxIV.setVisibility(View.GONE);

            }
            else {
                expandIV.setColorFilter(page.context.getResources().getColor(R.color.white));
                expandIV.setVisibility(View.GONE);
                checkBoxIV.setVisibility(View.VISIBLE);
            }
        } else {
            gridRecyclerView.setVisibility(View.VISIBLE);
            expandIV.setVisibility(View.VISIBLE);
            // The open state turns the arrow 180 degrees; collapsing with selections turns it back
            // to 0.
            expandIV.setRotation(180f);
            checkBoxIV.setVisibility(View.GONE);
        }
        // Both paths end here. The page's action text is refreshed, and the activity's action
        // button is updated for the page currently shown in the pager, whose entry in pageItems
        // must be an OnboardingPage.
        page.updateActionText();
        OnboardingActivity activity = (OnboardingActivity)page.context;
        activity.updateActionButton((OnboardingPage) activity.pageItems.get(activity.mViewPager.getCurrentItem()));
    }

    @Override
    public void reportFailure(Request request, Response response, String error, Throwable throwable) {
        super.reportFailure(request, response, error, throwable);
        final OnboardingPage.OnboardingPageListener l = page.loadingCallback;
        if (l != null) l.onLoading(false);
        page.nextAction.run();
    }

    @Override
    public void onSuccess(final String body, final Response response) {
        final OnboardingPage page = this.page;
        response.code();
        try {
            final JSONObject result = new JSONObject(body);
            final JSONObject vector = result.getJSONObject("getVector");
            final JSONArray interests = vector.getJSONArray("items");
            final LinearLayout interestContainerLL = page.pageView.findViewById(R.id.onboarding_page_interest_ll);
            // Reset for each response. Each item _id maps to an array of {adapterIndex, itemIndex}
            // pairs, one per occurrence across sections.
            page.savedSelections = new JSONObject();

            for (int i=0; i<interests.length(); i++) {
                final OnboardingPage.OnboardingPageListener l = page.loadingCallback;
                final Context context = page.context;
                final JSONObject interest = interests.getJSONObject(i);
                final View interestGroupView = LayoutInflater.from(context).inflate(R.layout.onboarding_section_interest_grid, null);
                ((TextView)interestGroupView.findViewById(R.id.onboarding_section_interest_title)).setText(interest.getJSONObject("category").optString("title"));

                final ImageView expandButton = interestGroupView.findViewById(R.id.onboarding_section_interest_list_expand_iv);
                final ImageView checkBoxIV = interestGroupView.findViewById(R.id.onboarding_section_interest_list_checkbox_iv);
                final ImageView thumbIV = interestGroupView.findViewById(R.id.onboarding_section_interest_thumbnail_iv);
                TvUtils.loadImage(page.context, interest.getJSONObject("category").optString("thumbnail"), thumbIV, -1, null, null);
                final RelativeLayout expandBarRL = interestGroupView.findViewById(R.id.onboarding_section_interest_expand_bar_rl);
                final TvGridRecyclerView gridRecyclerView = interestGroupView.findViewById(R.id.onboarding_section_interest_recycleView);
                // Seeds the Boolean that toggleExpand flips, so every section starts collapsed.
                expandButton.setTag(R.id.view_tag_interest_expand, false);
                final ArrayList<JSONObject> items = TvUtils.jsonArrayToList(interest.optJSONArray("items"));
                final InterestListAdapter gridAdapter = new InterestListAdapter(context, items, l);
                gridRecyclerView.setAdapter(gridAdapter);
                gridRecyclerView.setCanScrollVertically(false);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                gridLayoutManager.setSpanSizeLookup(new SingleSpanSizeLookup());
                gridRecyclerView.setRenderStyle("interestChannels");
                gridRecyclerView.setLayoutManager(gridLayoutManager);
                // The section index stored on the bar matches this adapter's position in
                // channelGroups only if that list was empty before this response.
                expandBarRL.setTag(i);
                // The listener is given this callback and the same four views that toggleExpand
                // takes.
                expandBarRL.setOnClickListener(new ButtonClickListener(this, expandButton, gridRecyclerView, expandBarRL, checkBoxIV, 1));

                // The simulated click happens before this section's adapter is appended to
                // channelGroups a few steps below.
                if (interest.getJSONObject("category").optBoolean("expand")) expandBarRL.performClick();

                interestContainerLL.addView(interestGroupView);
                page.channelGroups.add(gridAdapter);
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
            }
            page.loaded = true;
            // show the action button
            ((OnboardingActivity)page.context).mActionTextView.setVisibility(View.VISIBLE);
            if (page.skipEnabled) ((OnboardingActivity)page.context).mSkipTextView.setVisibility(View.VISIBLE);

            // hide the loading screen
            final OnboardingPage.OnboardingPageListener l = page.loadingCallback;
            // Loading is turned off only after every section is built; on an exception the catch
            // runs nextAction without turning it off.
            if (l != null) l.onLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Sections already added to the container stay there when the page is skipped.
            page.nextAction.run();
        }
    }
}
