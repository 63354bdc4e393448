/*
 * Parses an auto-suggest response at AS.Results[0].Suggests and turns the Txt of the first few
 * suggestions into objects with a text field. The list goes to the SearchFragment through a
 * SearchResultsUpdater run on its activity's UI thread, together with a fixed source label and the
 * position given at construction.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.personal.listeners.SearchResultsUpdater;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.utils.TvUtils;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchSuggestCallback extends AnalyticsCallback {
    public final Fragment fragment;
    public final int position;

    public SearchSuggestCallback(FragmentActivity activity, SearchFragment fragment, int position) {
        super(activity);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onSuccess(String responseText, Response response) {
        response.code();
        try {
            JSONObject json = new JSONObject(responseText);
            JSONObject autoSuggest = json.getJSONObject("AS");
            JSONArray suggestions = new JSONArray();
            JSONArray suggests = autoSuggest.getJSONArray("Results").getJSONObject(0).getJSONArray("Suggests");
            int i = 0;
            // Keeps at most the first three suggestions
            while (i < suggests.length() && i < 3) {
                String text = suggests.getJSONObject(i).optString("Txt");
                // A suggestion is added only when hasCharsOutsideBig5 returns false, so fewer than
                // three entries may reach the fragment, possibly none.
                if (!TvUtils.hasCharsOutsideBig5(text)) {
                    JSONObject entry = new JSONObject();
                    entry.put("text", text);
                    suggestions.put(entry);
                }
                i++;
            }
            SearchFragment searchFragment = (SearchFragment) this.fragment;
            searchFragment.activity.runOnUiThread(new SearchResultsUpdater(searchFragment, suggestions, "bing", this.position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
