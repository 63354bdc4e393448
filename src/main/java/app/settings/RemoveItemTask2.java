/*
 * Removes favorites whose "_id" equals id, saves the remaining list, refreshes the MainPage badge
 * and then calls ApiClient.updateUserLibrary. Each removed entry is rebuilt as a TvList. That
 * TvList is used to post a DeferredActionRunnable with code 12 and to queue a -5
 * CategoryScoreUpdater for its meta categories.
 */
package app.settings;

import android.content.Context;

import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.core.ApiClient;
import app.core.FeedItem;
import app.core.TvList;
import app.home.CategoryScoreUpdater;

import live.free.tv.MainPage;
import live.free.tv.MainPageBadgeUpdater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveItemTask2 implements Runnable {

    public final String id;
    public final Context context;

    public RemoveItemTask2(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        try {
            final JSONArray favorites = LocalDataStore.getFavorites(context);
            final JSONArray newFavoriteList = new JSONArray();
            final int favLength = favorites.length();
            for (int i = 0; i < favLength; ++i) {
                // optJSONObject yields null for a non-object entry; that entry is skipped and so
                // is also dropped from the saved list.
                final JSONObject item = favorites.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                final String itemId = item.optString("_id");
                if (!id.equals(itemId)) {
                    newFavoriteList.put(item);
                } else {

                    // The follow-ups run inside the loop, once per matching entry and before the
                    // list is saved; two entries with the same _id trigger them twice.
                    FeedItem channel = new TvList(item);

                    EventTracker.getHandler(context).post(new DeferredActionRunnable(12, channel, context));

                    final JSONObject meta = channel.meta;
                    if (meta != null) {
                        final JSONArray categories = meta.optJSONArray("category");
                        if (categories != null) {
                            // Each category ref becomes a record with the entry's vectorId, and
                            // the whole batch goes to one updater on LocalDataStore's worker.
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
                }
            }
            LocalDataStore.saveFavorites(context, newFavoriteList);

            if (context instanceof MainPage) {
                MainPage mainPage = (MainPage) context;
                mainPage.runOnUiThread(new MainPageBadgeUpdater(mainPage));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSONException, because it sits outside the try block.
        ApiClient.updateUserLibrary(context);
    }
}
