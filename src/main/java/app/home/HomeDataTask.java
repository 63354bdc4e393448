/*
 * Runs one of two storage jobs chosen by mode. Mode 0 writes the home category filter into the
 * shared preferences cache; any other mode rewrites the stored recent-plays list. The filter job
 * holds PreferencesCache.lock, loads the preferences first if they are not in memory, and then
 * saves them. The recent-plays job normalizes the incoming array, stores it in reverse order and,
 * when the context is a MainPage, posts a RefreshLocalDataTask to the UI thread.
 */
package app.home;

import android.content.Context;

import live.free.tv.MainPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.LocalDataStore;

import app.startup.RefreshLocalDataTask;

public final class HomeDataTask implements Runnable {
	public final int mode;
	public final JSONArray data;
	public final Context context;

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				JSONArray filterOverride = data;
				Context appContext = context;
				synchronized (PreferencesCache.lock) {
					// A null array means no filter was given and is replaced by four fixed section
					// labels.
					if (filterOverride == null) {
						filterOverride = new JSONArray();
						filterOverride.put("Trending Channels");
						filterOverride.put("Live");
						filterOverride.put("Editor's Picks");
						filterOverride.put("New Arrivals");
					}
					if (PreferencesCache.cachedPreferences == null) {
						PreferencesCache.cachedPreferences = PreferencesCache.loadPreferences(appContext);
					}
					try {
						PreferencesCache.cachedPreferences.put("categoryFilter", filterOverride);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					PreferencesCache.savePreferences(appContext, PreferencesCache.cachedPreferences);
					filterOverride.toString();
				}
				return;

			default:
				JSONArray incomingRecent = data;
				Context home = context;
				try {
					JSONArray mergedRecent = LocalDataStore.normalizeItems("recentPlays", incomingRecent);
					JSONObject recentObj = new JSONObject();
					JSONArray reordered = new JSONArray();
					// The loop walks from the end, so the saved order is reversed: [A, B, C] is
					// stored as [C, B, A].
					for (int i = mergedRecent.length() - 1; i >= 0; i--) {
						reordered.put(mergedRecent.get(i));
					}
					recentObj.put("recentPlayedChannels", reordered);
					LocalDataStore.saveRecentPlays(home, recentObj);
					// Only a MainPage context is refreshed; for other contexts the data is just
					// saved. The refresh goes through runOnUiThread, so it works when this task
					// runs on a background thread.
					if (home instanceof MainPage) {
						MainPage main = (MainPage) home;
						main.runOnUiThread(new RefreshLocalDataTask(main));
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				return;
		}
	}

	public HomeDataTask(int mode, Context context, JSONArray data) {
		this.mode = mode;
		this.data = data;
		this.context = context;
	}
}
