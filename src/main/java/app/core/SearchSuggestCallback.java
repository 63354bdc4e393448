package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.personal.listeners.SearchResultsUpdater;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.utils.TvUtils;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a search-suggestion response into at most three entries for the search fragment, tagged
 * with the source "bing" and the position it was asked for.
 */
public final class SearchSuggestCallback extends AnalyticsCallback {
    public final Fragment fragment;
    public final int position;

    public SearchSuggestCallback(FragmentActivity activity, SearchFragment fragment, int position) {
        super(activity);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onSuccess(String response, Response response2) {
        response2.code();
        try {
            JSONObject jSONObject = new JSONObject(response);
            JSONObject jSONObject2 = jSONObject.getJSONObject((String) "AS");
            JSONArray jSONArray = new JSONArray();
            // Reads only the first result set; an absent "AS", "Results" or "Suggests" throws and
            // the catch below drops the whole response.
            JSONArray jSONArray2 = jSONObject2.getJSONArray((String) "Results").getJSONObject(0).getJSONArray((String) "Suggests");
            int i = 0;
            // Keeps at most the first three suggestions
            while (i < jSONArray2.length() && i < 3) {
                String string = jSONArray2.getJSONObject(i).optString((String) "Txt");
                // A suggestion is added only when isValidBig5 returns false, so fewer than three
                // entries may reach the fragment, possibly none.
                if (!TvUtils.isValidBig5(string)) {
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put((String) "text", (Object) string);
                    jSONArray.put((Object) jSONObject3);
                }
                i++;
            }
            SearchFragment searchFragment = (SearchFragment) this.fragment;
            int position = this.position;
            // The array is built on the callback thread and handed to the UI thread through the
            // fragment's activity.
            searchFragment.activity.runOnUiThread(new SearchResultsUpdater(searchFragment, jSONArray, "bing", position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
