/*
 * Turns a getVector.items response into one flat list of tag entries for an onboarding page. The
 * list starts with an optional text header taken from page.message. Then, for each category that
 * has items, come its category object and its items, each stamped with the category's style and
 * the first selectFirstNItems marked selected. The list ends with a margin entry of 120. The
 * "bubble" style binds it to a TagMediaAdapter kept in page.listener; any other style binds it to
 * an OnboardingGridAdapter in page.favoriteGroup laid out in Flexbox rows, and registers
 * preselected items. Failures and exceptions resume auto-advance and run nextAction, while a
 * response with no non-empty category only runs nextAction.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.view.View;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.core.AnalyticsCallback;
import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TagFlowCallback extends AnalyticsCallback {

    public final OnboardingPage page;

    public TagFlowCallback(final OnboardingPage page, final Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void reportFailure(Request request, Response response, String error, Throwable throwable) {
        super.reportFailure(request, response, error, throwable);
        ((OnboardingActivity)page.context).resumeAutoAdvance();

        // hide the loading screen
        final OnboardingPage.OnboardingPageListener l = page.loadingCallback;
        if (l != null) l.onLoading(false);
        page.nextAction.run();
    }

    @Override
    public void onSuccess(final String body, final Response response) {
        response.code();
        final OnboardingActivity activity = (OnboardingActivity)page.context;
        synchronized (activity) {
            // Auto-advance stops as soon as any response arrives, even one that later proves empty
            // or malformed; the catch below undoes this with resumeAutoAdvance.
            activity.autoAdvance = false;
        }

        // hide the loading screen
        OnboardingPage.OnboardingPageListener l = page.loadingCallback;
        // Loading ends before parsing, so it also ends on the empty and exception paths.
        if (l != null) l.onLoading(false);

        try {
            final JSONObject result = new JSONObject(body);
            final JSONObject vector = result.getJSONObject("getVector");
            final JSONArray categories = vector.getJSONArray("items");
            final JSONArray items = new JSONArray();
            boolean categoryFound = false;

            // current list header text
            if (page.message.length() != 0) {
                // A text entry is added only when the page has a message; an empty message adds
                // nothing.
                JSONObject headerMessageItem = new JSONObject();
                headerMessageItem.put("type", "text");
                headerMessageItem.put("message", page.message);
                items.put(headerMessageItem);
            }
            // transform the json content to an array
            // of tag items
            for (int i=0; i<categories.length(); i++) {
                final JSONObject category = categories.getJSONObject(i);
                final JSONArray categoryTags = category.optJSONArray("items");
                // Categories whose items are missing or empty are skipped entirely, including
                // their category object. For example, [{items:[]},{items:[a,b]}] contributes only
                // the second category.
                if (categoryTags == null || categoryTags.length() == 0) {
                    continue;
                }
                categoryFound = true;
                String categoryStyle = "";
                int selectFirstNItems = 0;
                final JSONObject categoryObject = category.optJSONObject("category");
                if (categoryObject != null) {
                    // The thumbnail is removed from the parsed category object before that object
                    // is put into the list.
                    categoryObject.remove("thumbnail");
                    categoryStyle = categoryObject.optString("style");
                    // optInt gives 0 when the field is absent, so nothing is preselected by
                    // default.
                    selectFirstNItems = categoryObject.optInt("selectFirstNItems");
                    items.put(categoryObject);
                }
                for (int j = 0; j < categoryTags.length(); j++) {
                    // Entries that are not objects are skipped, but j still counts them, so they
                    // use up preselection slots. For example, selectFirstNItems 2 with a null at
                    // index 0 selects only the item at index 1.
                    final JSONObject categoryItem = categoryTags.optJSONObject(j);
                    if (categoryItem == null)
                        continue;
                    else categoryItem.put("style", categoryStyle);

                    if (j < selectFirstNItems)
                        categoryItem.put("selected", true);
                    items.put(categoryItem);
                }
            }

            final String style = page.tag;
            items.toString();
            // if there are no categories, skip to the next page
            if (! categoryFound) {
                // Reached only when every category lacked items. This path does not call
                // resumeAutoAdvance and leaves loaded unset.
                page.nextAction.run();
                return;
            }

            // add a bottom margin item at the end of the list
            final JSONObject bottomMarginItem = new JSONObject();
            bottomMarginItem.put("type", "margin");
            // The margin entry is always the last item in the list.
            bottomMarginItem.put("margin", 120);
            items.put(bottomMarginItem);

            // check the layout options
            if (page.style.equals("bubble")) {
                // This branch skips the preselection loop below, so selected flags are not added
                // to any selectedItems here.
                page.listener = new TagMediaAdapter(page.context, TvUtils.jsonArrayToList(items), page.loadingCallback);
                page.tagFlowLayout.setAdapter(page.listener);
            } else {
                page.favoriteGroup = new OnboardingGridAdapter(page.context, TvUtils.jsonArrayToList(items), page.loadingCallback);
                final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(page.context);
                layoutManager.setFlexDirection(FlexDirection.ROW);
                // The justify value is written only when it differs, followed by requestLayout(). "center"
                // and "end" are recognised; any other value falls back to FLEX_START.
                if (page.flexboxJustifyContent.equals("center")) {
                    if (layoutManager.getJustifyContent() != JustifyContent.CENTER) {
                        layoutManager.setJustifyContent(JustifyContent.CENTER);
                        layoutManager.requestLayout();
                    }
                } else if (page.flexboxJustifyContent.equals("end")) {
                    if (layoutManager.getJustifyContent() != JustifyContent.FLEX_END) {
                        layoutManager.setJustifyContent(JustifyContent.FLEX_END);
                        layoutManager.requestLayout();
                    }
                } else if (layoutManager.getJustifyContent() != JustifyContent.FLEX_START) {
                    layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                    layoutManager.requestLayout();
                }
                // The layout manager is set before the adapter, so the justify choice is in place
                // before the first binding.
                page.gridView.setLayoutManager(layoutManager);
                page.gridView.setAdapter(page.favoriteGroup);
                // register the items that are selected in advance
                for (int i = 0; i < page.favoriteGroup.items.size(); i++) {
                    // Each item flagged selected is added to selectedItems and, if the adapter has
                    // a listener, reported through onItemSelected.
                    final JSONObject item = (JSONObject) page.favoriteGroup.items.get(i);
                    if (item.optBoolean("selected")) {
                        page.favoriteGroup.selectedItems.add(item);
                        if (page.favoriteGroup.listener != null) {
                            page.favoriteGroup.listener.onItemSelected(item);
                        }
                    }
                }
            }

            // Set only on a successful bind; the empty and exception paths leave loaded as it was.
            page.loaded = true;
            // show the action button
            ((OnboardingActivity)page.context).mActionTextView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            ((OnboardingActivity)page.context).resumeAutoAdvance();
            // An exception after autoAdvance was cleared resumes it and then skips the page.
            page.nextAction.run();
        }
    }
}
