/*
 * Removes interests whose "_id" equals a given id string by rebuilding the stored list without
 * them. It posts a SplashTask for each removed non-empty entry. It then saves and refreshes the
 * avatar, the main page and the user library, but does not sync push tags.
 */
package app.settings;

import android.content.Context;

import live.free.tv.MainPage;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ApiClient;
import app.home.PreferencesCache;
import fennetia.AvatarTask;
import dispatch.SplashTask;
import app.startup.MainPageStartupRunnable;

public final class RemoveItemTask implements Runnable {
    public final Context context;

    public final String id;

    public final boolean notify;

    public RemoveItemTask(Context context, String id) {
        this.context = context;
        this.id = id;
        this.notify = true;
    }

    @Override
    public final void run() {
        Context context = this.context;
        JSONArray loadInterests = LocalDataStore.loadInterests(context);
        JSONArray remaining = new JSONArray();
        for (int i = 0; i < loadInterests.length(); i++) {
            JSONObject interest = loadInterests.optJSONObject(i);
            if (interest != null) {
                // optString gives "" for a missing id, so a null id matches nothing. The list is
                // still rewritten, and null entries are dropped from it.
                if (interest.optString("_id").equals(this.id)) {
                    if (interest.length() != 0) {
                        EventTracker.getHandler(context).post(new SplashTask(12, interest, context));
                    }
                } else {
                    remaining.put(interest);
                }
            }
        }
        // The save comes before the refreshes so they read the list without the removed items.
        LocalDataStore.saveInterests(context, remaining);
        // Reads the shared cache lock; the value itself is unused.
        Object lock = PreferencesCache.lock;
        LocalDataStore.postToWorker(new AvatarTask(context, 1));
        if (this.notify && (context instanceof MainPage)) {
            MainPage mainPage = (MainPage) context;
            mainPage.runOnUiThread(new MainPageStartupRunnable(mainPage, 0));
        }
        ApiClient.updateUserLibrary(context);
    }
}
