/*
 * Runs one of two jobs, chosen by mode. Mode 0 matches Firebase Cloud Messaging topic
 * subscriptions to the stored favorites, and any other value saves push history through PushUtils.
 * The topic settings are a JSON object that maps each topic name to an object whose favorite array
 * lists item IDs.
 */
package app.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

import app.core.TvList;
import app.settings.LocalDataStore;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TagSyncRunnable implements Runnable {
    public final PushUtils owner;
    public final Context context;
    public final int mode;

    public TagSyncRunnable(PushUtils owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        PushUtils owner = this.owner;
        switch (mode) {
            case 0: {
                // Subscribe to each stored topic that matches a favorite, unsubscribe from the rest
                owner.getClass();
                JSONArray favArr = LocalDataStore.getFavorites(context);
                JSONObject tagsObj = PushUtils.getSettings(context).optJSONObject("onesignalTags");

                // Missing topic settings become an empty object, so the loop runs zero times and
                // no subscription changes.
                if (tagsObj == null)
                    tagsObj = new JSONObject();

                for (Iterator<String> it = tagsObj.keys(); it.hasNext(); ) {
                    final String key = it.next();
                    final JSONObject obj = tagsObj.optJSONObject(key);
                    if (obj == null) {
                        // Entries that are not objects, or that have no favorite array, are
                        // skipped: they are neither subscribed nor unsubscribed.
                        continue;
                    }

                    final JSONArray favArr2 = obj.optJSONArray("favorite");
                    if (favArr2 == null) {
                        continue;
                    }

                    // Reset for each topic. It becomes true when any favorite's itemId equals any
                    // ID in the topic's list; for example, favorites 12 and 40 checked against a
                    // list of 40 and 77 match on 40. With no favorites, every checked topic is
                    // unsubscribed.
                    boolean contain = false;
                    for (int i = 0; i < favArr.length(); i++) {
                        if (favArr.optJSONObject(i) == null) {
                            // Entries in the favorites array that are not objects are ignored.
                            continue;
                        }

                        TvList channel = new TvList(favArr.optJSONObject(i));
                        String favId = channel.itemId;

                        for (int j = 0; j < favArr2.length(); j++) {
                            if (favId.equals(favArr2.optString(j))) {
                                contain = true;
                            }
                        }

                        if (contain) {
                            // Stops scanning favorites after the first match, although the inner
                            // loop itself always runs to its end.
                            break;
                        }
                    }

                    // Matched topics are passed to subscribeToTopic and unmatched ones to unsubscribeFromTopic on the
                    // FirebaseMessaging instance.
                    if (contain) {
                        FirebaseMessaging.getInstance()
                                .subscribeToTopic(key);
                    } else {
                        FirebaseMessaging.getInstance()
                                .unsubscribeFromTopic(key);
                    }
                }

                break;
            }
            default: {
                PushUtils.saveHistory(context);
                break;
            }
        }
    }
}
