/*
 * Merges a batch of category items into the stored category preference list and re-sorts that list
 * by score, as a Runnable. Each incoming item is matched to a stored entry by its vectorId and ref
 * pair. A match gets scoreDelta added; otherwise a new category entry starting at scoreDelta is
 * appended. The merged list is sorted highest score first with ScoreComparator, written into
 * PreferencesCache.cachedPreferences under "category" and saved, while PreferencesCache.lock is
 * held.
 */
package app.home;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryScoreUpdater implements Runnable {
	public final JSONArray items;
	public final int scoreDelta;
	public final Context context;

	@Override
	public final void run() {
		JSONArray categoryArray = items;
		int delta = scoreDelta;
		Context appContext = context;
		categoryArray.toString();
		JSONArray existingArray = PreferencesCache.getCategories(appContext, false);
		synchronized (PreferencesCache.lock) {
			// Entries that are not JSON objects are skipped. If the batch repeats a pair that was
			// not stored yet, the first copy appends it at scoreDelta and the second copy finds
			// that new entry, so with a delta of 2 it ends at 4.
			for (int i = 0; i < categoryArray.length(); i++) {
				JSONObject item = categoryArray.optJSONObject(i);
				if (item != null) {
					try {
						String vectorId = item.optString("vectorId");
						String ref = item.optString("ref");
						boolean found = false;
						for (int j = 0; j < existingArray.length(); j++) {
							JSONObject existingItem = existingArray.optJSONObject(j);
							if (existingItem != null && existingItem.optString("vectorId").equals(vectorId) && existingItem.optString("ref").equals(ref)) {
								// A stored score of 3 with a delta of 2 becomes 5. A negative
								// delta lowers the score, and a missing score counts as 0.
								existingItem.put("score", existingItem.optInt("score") + delta);
								found = true;
								break;
							}
						}
						if (!found) {
							JSONObject newItem = new JSONObject();
							newItem.put("type", "category");
							newItem.put("vectorId", vectorId);
							newItem.put("ref", ref);
							newItem.put("score", delta);
							existingArray.put(newItem);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			ArrayList<JSONObject> list = TvUtils.jsonArrayToList(existingArray);
			Collections.sort(list, new ScoreComparator());
			JSONArray sortedArray = TvUtils.listToJsonArray(list);
			try {
				PreferencesCache.cachedPreferences.put("category", sortedArray);
			} catch (JSONException ex2) {
				ex2.printStackTrace();
			}
			PreferencesCache.savePreferences(appContext, PreferencesCache.cachedPreferences);
			sortedArray.toString();
		}
	}

	public CategoryScoreUpdater(int i, Context context, JSONArray jSONArray) {
		this.items = jSONArray;
		this.scoreDelta = i;
		this.context = context;
	}
}
