/*
 * Removes a channel from the stored favorites and saves the shorter list. It then refreshes the
 * MainPage badge on the UI thread and posts a DeferredActionRunnable with code 12 to
 * EventTracker's handler. It also queues a -5 CategoryScoreUpdater for the channel's meta
 * categories, and finally calls ApiClient.updateUserLibrary and PushUtils.postIfAllowed.
 */
package app.settings;

import android.content.Context;

import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.core.ApiClient;
import app.core.TvList;
import app.home.CategoryScoreUpdater;
import app.push.PushUtils;

import live.free.tv.MainPage;
import live.free.tv.MainPageBadgeUpdater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveFavoriteTask implements Runnable {

    public final Context context;
    public final TvList channel;

    public RemoveFavoriteTask(Context context, TvList channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        try {
            final JSONArray favorites = LocalDataStore.getFavorites(context);
            final JSONArray newFavoriteList = new JSONArray();
            final int favLength = favorites.length();
            final TvList channel = this.channel;
            // Every entry whose ref matches is dropped, so duplicate copies of the channel all go.
            for (int i = 0; i < favLength; ++i) {
                // getJSONObject throws on a non-object entry, which ends the try block early and
                // skips the save and every follow-up inside it.
                final JSONObject item = favorites.getJSONObject(i);
                final String ref = item.optString("ref");
                if (!channel.ref.equals(ref)) {
                    newFavoriteList.put(item);
                }
            }
            LocalDataStore.saveFavorites(context, newFavoriteList);

            if (context instanceof MainPage) {
                MainPage mainPage = (MainPage) context;
                mainPage.runOnUiThread(new MainPageBadgeUpdater(mainPage));
            }

            if (channel != null) {
                EventTracker.getHandler(context).post(new DeferredActionRunnable(12, channel, context));
            }

            final JSONObject meta = channel.meta;
            if (meta != null) {
                final JSONArray categories = meta.optJSONArray("category");
                if (categories != null) {
                    // Each category ref becomes one record paired with the channel's vectorId;
                    // categories ["news", "sports"] give two records with the same vectorId.
                    final JSONArray data = new JSONArray();
                    for (int ci = 0; ci < categories.length(); ++ci) {
                        JSONObject cat = new JSONObject();
                        cat.put("vectorId", channel.vectorId);
                        cat.put("ref", categories.optString(ci));
                        data.put(cat);
                    }
                    LocalDataStore.postToWorker(new CategoryScoreUpdater(-5, context, data));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These calls sit after the try block, so they still run when a JSON error stopped the
        // local update.
        ApiClient.updateUserLibrary(context);
        PushUtils.getInstance().postIfAllowed(context);
    }
}
