/*
 * Adds one item to the locally stored interest list and then refreshes everything that depends on
 * that list. run() returns early if the item's "_id" is already an interest. Otherwise it appends
 * the item and saves the list, then queues an avatar refresh and a main page refresh. It also
 * queues a favorite event, updates the user library and syncs push tags.
 */
package app.settings;

import android.content.Context;

import live.free.tv.MainPage;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ApiClient;
import app.home.PreferencesCache;
import app.push.PushUtils;
import app.push.TagSyncTask;
import fennetia.AvatarTask;
import app.startup.MainPageStartupRunnable;

public final class AddHistoryTask implements Runnable {
    public final Context context;

    public final JSONObject item;

    public final boolean notify;

    public final String source;

    public AddHistoryTask(Context context, String source, JSONObject item) {
        this.context = context;
        this.item = item;
        this.notify = true;
        this.source = source;
    }

    @Override
    public final void run() {
        JSONObject item = this.item;
        String id = item.optString("_id");
        Context context = this.context;
        // A duplicate exits here before anything is saved, queued or posted, so adding the same
        // item twice has no side effects.
        if (LocalDataStore.isInterest(context, id)) {
            return;
        }
        JSONArray interests = LocalDataStore.loadInterests(context);
        interests.put(item);
        LocalDataStore.saveInterests(context, interests);
        // Reads the shared cache lock; the value itself is unused.
        Object lock = PreferencesCache.lock;
        // The list is saved before this point, so the queued work and the refresh below read the
        // updated list.
        LocalDataStore.postToWorker(new AvatarTask(context, 1));
        // notify is always true from the only constructor, so this refresh depends only on whether
        // the context is a MainPage. The refresh runs on the UI thread because it touches views.
        if (this.notify && (context instanceof MainPage)) {
            MainPage mainPage = (MainPage) context;
            mainPage.runOnUiThread(new MainPageStartupRunnable(mainPage, 0));
        }
        // An empty JSONObject has nothing to report, so no favorite event is posted for it, but it
        // is still stored.
        if (item.length() != 0) {
            EventTracker.getHandler(context).post(new InterestFavoriteEventTask(item, this.source, context, 0));
        }
        ApiClient.updateUserLibrary(context);
        PushUtils pushUtils = PushUtils.getInstance();
        Context context2 = this.context;
        pushUtils.getClass();
        // The tag sync goes on the push handler, not this thread, so it runs after run() has
        // returned.
        PushUtils.postToHandler(new TagSyncTask(pushUtils, context2, 0));
    }
}
