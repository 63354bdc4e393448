/*
 * Normalizes a favorites array with LocalDataStore.normalizeItems under the "favorites" key and
 * saves the result. When the context is a MainPage, it also refreshes that page's badge on the UI
 * thread.
 */
package app.settings;

import android.content.Context;

import live.free.tv.MainPage;
import live.free.tv.MainPageBadgeUpdater;

import org.json.JSONArray;

public final class SaveFavoritesTask implements Runnable {

    public final JSONArray favorites;
    public final Context context;

    public SaveFavoritesTask(JSONArray favorites, Context context) {
        this.favorites = favorites;
        this.context = context;
    }

    @Override
    public final void run() {
        JSONArray mergedFavorites = LocalDataStore.normalizeItems("favorites", favorites);

        final Context context = this.context;
        LocalDataStore.saveFavorites(context, mergedFavorites);

        // The badge update is handed to runOnUiThread, so it does not run on whatever thread
        // executes this task.
        if (context instanceof MainPage) {
            MainPage mainPage = (MainPage) context;
            mainPage.runOnUiThread(new MainPageBadgeUpdater(mainPage));
        }
    }
}
