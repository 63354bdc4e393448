/*
 * Adds a batch of items chosen during onboarding to the stored interest list in one load and one
 * save. Items whose "_id" is already present are skipped. A favorite event is posted for each new,
 * non-empty item. After saving, it runs the same follow-up as a single add: avatar refresh, main
 * page refresh, user library update and push tag sync.
 */
package app.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import live.free.tv.MainPage;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ApiClient;
import app.home.PreferencesCache;
import app.push.PushUtils;
import app.push.TagSyncTask;
import fennetia.AvatarTask;
import app.startup.MainPageStartupRunnable;

public final class OnboardingSyncTask implements Runnable {
    public final Context context;

    public final List items;

    public final String source;

    public OnboardingSyncTask(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.source = "onboarding";
    }

    @Override
    public final void run() {
        Context context = this.context;
        JSONArray interests = LocalDataStore.loadInterests(context);
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            JSONObject item = (JSONObject) iterator.next();
            String id = item.optString("_id");
            boolean found = false;
            // A linear scan over the growing list. Items added earlier in this batch are also
            // matched, so a repeated id within the batch is stored only once. Cost grows with list
            // size times batch size.
            for (int i = 0; i < interests.length(); i++) {
                JSONObject interest = interests.optJSONObject(i);
                if (interest != null && interest.optString("_id").equals(id)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                continue;
            }
            // Items are added only in memory here. Nothing reaches storage until the single save
            // after the loop.
            interests.put(item);
            if (item.length() != 0) {
                EventTracker.getHandler(context).post(new InterestFavoriteEventTask(item, this.source, context, 0));
            }
        }

        // The save happens once, after all items are merged, so the follow-up work below sees the
        // whole batch.
        LocalDataStore.saveInterests(context, interests);
        // Reads the shared cache lock; the value itself is unused.
        Object lock = PreferencesCache.lock;

        LocalDataStore.postToWorker(new AvatarTask(context, 1));
        // Unlike the single add and remove tasks, there is no notify flag. The main page is
        // refreshed whenever the context is a MainPage.
        if (context instanceof MainPage) {
            MainPage mainPage = (MainPage) context;
            mainPage.runOnUiThread(new MainPageStartupRunnable(mainPage, 0));
        }

        ApiClient.updateUserLibrary(context);
        PushUtils pushUtils = PushUtils.getInstance();
        Context context2 = context;
        pushUtils.getClass();
        // The push tag sync is posted to the push handler, so it runs after this task finishes.
        PushUtils.postToHandler(new TagSyncTask(pushUtils, context2, 0));
    }
}
