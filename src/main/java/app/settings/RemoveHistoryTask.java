/*
 * Removes one item, matched by "_id", from the stored interest list by rebuilding the list without
 * it. For each matching non-empty entry it posts a SplashTask with that entry. It then saves and
 * runs the same follow-up as an add: avatar refresh, main page refresh, user library update and
 * push tag sync.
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
import dispatch.SplashTask;
import app.startup.MainPageStartupRunnable;

public final class RemoveHistoryTask implements Runnable {
    public final Context context;

    public final JSONObject item;

    public final boolean notify;

    public RemoveHistoryTask(Context context, JSONObject item) {
        this.context = context;
        this.item = item;
        this.notify = true;
    }

    @Override
    public final void run() {
        Context context = this.context;
        JSONArray loadInterests = LocalDataStore.loadInterests(context);
        JSONArray remaining = new JSONArray();
        // Every entry whose "_id" equals the item's is dropped, so duplicates are all removed.
        // Null entries are also dropped, since only non-null, non-matching entries are copied into
        // remaining.
        for (int i = 0; i < loadInterests.length(); i++) {
            JSONObject interest = loadInterests.optJSONObject(i);
            if (interest != null) {
                JSONObject item = this.item;
                if (interest.optString("_id").equals(item.optString("_id"))) {
                    if (interest.length() != 0) {
                        // The task is posted with the stored entry, not the passed item, so it
                        // gets the fields saved in the list.
                        EventTracker.getHandler(context).post(new SplashTask(12, interest, context));
                    }
                } else {
                    remaining.put(interest);
                }
            }
        }
        // The rebuilt list replaces the stored one even when nothing matched, so the save always
        // happens.
        LocalDataStore.saveInterests(context, remaining);
        // Reads the shared cache lock; the value itself is unused.
        Object lock = PreferencesCache.lock;
        LocalDataStore.postToWorker(new AvatarTask(context, 1));
        // notify is always true from the constructor, so this refresh depends only on the context
        // being a MainPage.
        if (this.notify && (context instanceof MainPage)) {
            MainPage mainPage = (MainPage) context;
            mainPage.runOnUiThread(new MainPageStartupRunnable(mainPage, 0));
        }
        ApiClient.updateUserLibrary(context);
        PushUtils pushUtils = PushUtils.getInstance();
        Context context2 = this.context;
        pushUtils.getClass();
        // The push tag sync is posted to the push handler after the library update is triggered.
        PushUtils.postToHandler(new TagSyncTask(pushUtils, context2, 0));
    }
}
