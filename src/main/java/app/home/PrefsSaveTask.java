/*
 * Runs one of two jobs chosen by the constructor used. The (Context, JSONArray) form stores the
 * array as the "extra" preference under PreferencesCache.lock and then sets
 * AppStateFlags.needsRefresh. The (JSONArray, InitActivity) form logs the array as an
 * installedOttApps event.
 */
package app.home;

import android.content.Context;
import android.util.ArrayMap;

import live.free.tv.InitActivity;

import org.json.JSONArray;
import org.json.JSONException;

import app.settings.EventTracker;

import app.collections2.AppStateFlags;

public final class PrefsSaveTask implements Runnable {
	public final int mode;
	public final Context context;
	public final JSONArray data;

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				Context appContext = context;
				JSONArray extraArray = data;
				synchronized (PreferencesCache.lock) {
					if (PreferencesCache.cachedPreferences == null) {
						PreferencesCache.cachedPreferences = PreferencesCache.loadPreferences(appContext);
					}
					if (extraArray == null) {
						extraArray = new JSONArray();
					}
					try {
						PreferencesCache.cachedPreferences.put("extra", extraArray);
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					PreferencesCache.savePreferences(appContext, PreferencesCache.cachedPreferences);
					// Set after the save and before the lock is released; only mode 0 raises it.
					AppStateFlags.needsRefresh = true;
				}
				return;
			default:
				ArrayMap<String, Object> map = new ArrayMap<>();
				// The event carries the whole array as one string plus its length. Neither value
				// has a fallback, so data must be non-null in this mode.
				map.put("itemList", data.toString());
				map.put("totalItemCount", data.length());
				EventTracker.logEvent(context, "installedOttApps", map);
				return;
		}
	}

	public PrefsSaveTask(Context context, JSONArray data) {
		mode = 0;
		this.context = context;
		this.data = data;
	}

	public PrefsSaveTask(JSONArray data, InitActivity activity) {
		mode = 1;
		this.data = data;
		this.context = activity;
	}
}
