/*
 * Parses a getSearchSuggestion response and posts up to five suggestion items to the search
 * fragment on the UI thread, tagged "searchApi" with the position given at construction. Kept
 * items go through with all their fields, not rebuilt as text-only. Items whose text fails the
 * hasCharsOutsideBig5 check are dropped. A JSON error is printed and nothing is posted.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.personal.listeners.SearchResultsUpdater;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.utils.TvUtils;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchApiSuggestCallback extends AnalyticsCallback {
    public final Fragment fragment;
    public final int      position;

    public SearchApiSuggestCallback(FragmentActivity activity, SearchFragment fragment, int position) {
        super(activity);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onSuccess(String responseBody, Response response) {
        response.code();
        try {
            JSONObject suggestion;
            JSONArray suggestItems;
            suggestion = new JSONObject(responseBody).getJSONObject("getSearchSuggestion");
            JSONArray results = new JSONArray();
            suggestItems = suggestion.getJSONArray("suggestItems");
            // The limit counts items examined, so if one of five inputs is dropped, four are
            // posted.
            for (int i = 0; i < suggestItems.length() && i < 5; i++) {
                JSONObject item = suggestItems.getJSONObject(i);
                if (!TvUtils.hasCharsOutsideBig5(item.optString("text"))) {
                    results.put(item);
                }
            }
            // The field is typed Fragment, but the constructor only accepts a SearchFragment, so
            // this cast holds.
            SearchFragment searchFragment = (SearchFragment) this.fragment;
            int position = this.position;
            searchFragment.activity.runOnUiThread(
                    new SearchResultsUpdater(searchFragment, results, "searchApi", position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
