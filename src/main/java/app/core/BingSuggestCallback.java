/*
 * Turns an autosuggest response into at most three text suggestions for the search screen.
 * onSuccess walks AS.Results[0].Suggests, rebuilds each kept entry as a {"text": ...} object and
 * posts the list to the fragment through its activity's runOnUiThread, tagged "bing" with the
 * position given at construction. A missing key, an empty Results array or any other exception is
 * printed, and nothing is posted.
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

public final class BingSuggestCallback extends AnalyticsCallback {
    public final Fragment fragment;
    public final int      position;

    public BingSuggestCallback(FragmentActivity activity, SearchFragment fragment, int position) {
        super(activity);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onSuccess(String responseBody, Response response) {
        response.code();
        try {
            JSONObject suggestRoot;
            int i;
            suggestRoot = new JSONObject(responseBody).getJSONObject("AS");
            JSONArray results = new JSONArray();
            JSONArray suggests = suggestRoot.getJSONArray("Results").getJSONObject(0)
                    .getJSONArray("Suggests");
            i = 0;
            // The cap counts entries examined, not entries kept: if the second of three entries is
            // filtered out, only two results are posted.
            while (i < suggests.length() && i < 3) {
                String text = suggests.getJSONObject(i).optString("Txt");
                // Entries where hasCharsOutsideBig5 is true are dropped.
                if (!TvUtils.hasCharsOutsideBig5(text)) {
                    JSONObject entry = new JSONObject();
                    entry.put("text", text);
                    results.put(entry);
                }
                i++;
            }
            // The field is typed Fragment, but the constructor only accepts a SearchFragment, so
            // this cast holds.
            SearchFragment searchFragment = (SearchFragment) this.fragment;
            int position = this.position;
            searchFragment.activity.runOnUiThread(
                    new SearchResultsUpdater(searchFragment, results, "bing", position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
