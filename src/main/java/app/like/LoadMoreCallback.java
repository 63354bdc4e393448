/*
 * Handles the response of a load-more request for an onboarding grid, where one placeholder item
 * stands for the next page. On success it hides the spinner and splices the returned items into
 * the adapter's list at the placeholder's position. If the server reports more pages, the
 * placeholder stays after the new items with its pageIndex raised by one; otherwise it is removed
 * first. On failure the base class reports the error and then the spinner is hidden.
 */
package app.like;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.core.AnalyticsCallback;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.onboarding.OnboardingGridAdapter;
import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class LoadMoreCallback extends AnalyticsCallback {
    public final OnboardingGridAdapter adapter;
    public final JSONObject item;
    public final ProgressBar progressBar;

    public LoadMoreCallback(OnboardingGridAdapter adapter, Context context, ProgressBar progressBar, JSONObject item) {
        super(context, true);
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.item = item;
    }

    public void onSuccess(String response, Response httpResponse) {
        httpResponse.code();
        this.progressBar.setVisibility(View.GONE);
        try {
            JSONObject moreData = new JSONObject(response).getJSONObject("more");
            boolean hasMoreItems = moreData.optBoolean("hasMoreItems");
            ArrayList<JSONObject> items = this.adapter.items;
            // The placeholder is found by list lookup, so it must still be in the adapter's list
            // when the response arrives.
            int position = items.indexOf(this.item);
            if (hasMoreItems) {
                // For example, pageIndex 2 becomes 3, and a missing pageIndex counts as 0 and
                // becomes 1.
                this.item.put("pageIndex", this.item.optInt("pageIndex") + 1);
            } else {
                items.remove(position);
                this.adapter.notifyItemRemoved(position);
            }
            List<JSONObject> moreItems = TvUtils.jsonArrayToList(moreData.getJSONArray("items"));
            // Inserting at the same index places the new items before the placeholder when it is
            // kept, or in its old slot when it was removed.
            items.addAll(position, moreItems);
            this.adapter.notifyItemRangeInserted(position, moreItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportFailure(Request request, Response response, String message, Throwable e) {
        super.reportFailure(request, response, message, e);
        this.progressBar.setVisibility(View.GONE);
    }
}
