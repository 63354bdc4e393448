/*
 * Applies a batch of search results to the fragment's recommendation adapter. The adapter's
 * selectedPos serves as the id of the latest request seen. A higher requestId replaces the items
 * and becomes the current id, and a batch carrying the current id is merged in. Lower ids, and any
 * query other than "bing" or "searchApi", change nothing.
 */
package app.personal.listeners;

import live.free.tv.fragments.SearchFragment;

import org.json.JSONArray;
import org.json.JSONException;

public final class SearchResultsUpdater implements Runnable {

    public final SearchFragment fragment;

    public SearchResultsUpdater(SearchFragment fragment, JSONArray results, String query, int requestId) {

        this.fragment = fragment;
        this.results = results;
        this.query = query;
        this.requestId = requestId;
    }

    public final JSONArray results;
    public final String query;
    public final int requestId;

    @Override
    public final void run() {
        // Bing batches for the current request are appended after the items already shown.
        // Example: with selectedPos 3 and items [a, b], results [x] with requestId 3 give [a, b,
        // x]. The same results with requestId 4 give [x] and set selectedPos to 4, while requestId
        // 2 changes nothing.
        if (this.query.equals("bing")) {
          if (this.requestId > this.fragment.recommendAdapter.selectedPos) {
            this.fragment.recommendAdapter.items = this.results;
            this.fragment.recommendAdapter.selectedPos = this.requestId;
            this.fragment.recommendAdapter.notifyDataSetChanged();
          } else if (this.requestId == this.fragment.recommendAdapter.selectedPos) {
            for (int i = 0 ; i < this.results.length() ; i++) {
              try {
                // Appending writes into the adapter's existing array in place rather than building
                // a new one.
                fragment.recommendAdapter.items.put(this.results.get(i));
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            this.fragment.recommendAdapter.notifyDataSetChanged();
          }
        } else if (this.query.equals("searchApi")) {
          if (this.requestId > this.fragment.recommendAdapter.selectedPos) {
            this.fragment.recommendAdapter.items = this.results;
            this.fragment.recommendAdapter.selectedPos = this.requestId;
            this.fragment.recommendAdapter.notifyDataSetChanged();
          } else if (this.requestId == this.fragment.recommendAdapter.selectedPos) {
            // Search API batches for the current request go in front. A fresh array takes the new
            // results first and then the existing items, so [a, b] plus [x] becomes [x, a, b].
            JSONArray newResults = new JSONArray();
            for (int i = 0 ; i < this.results.length() ; i++) {
              try {
                newResults.put(results.get(i));
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            for (int j = 0 ; j < this.fragment.recommendAdapter.items.length() ; j++) {
              try {
                newResults.put(this.fragment.recommendAdapter.items.get(j));
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }

            this.fragment.recommendAdapter.items = newResults;
            this.fragment.recommendAdapter.notifyDataSetChanged();
          }
        }
    }
}
