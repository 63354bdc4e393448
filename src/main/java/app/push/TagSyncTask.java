/*
 * Type 0 reconciles Firebase topic subscriptions with the stored interests. Each key of the
 * onesignalTags settings object whose interest array contains the ref of any stored interest is
 * subscribed, and the remaining valid keys are unsubscribed. Any other type saves the resend cache
 * through PushUtils.saveResendCache. SettingsSaveTask queues type 0 after writing settings.
 */
package app.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.LocalDataStore;

public final class TagSyncTask implements Runnable {
    public final int type;
    public final PushUtils manager;
    public final Context context;

    public TagSyncTask(PushUtils manager, Context context, int type) {
        this.type = type;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Context ctx = this.context;
                JSONArray interests = LocalDataStore.loadInterests(ctx);
                // find a valid json tags and sync it
                JSONObject jsonObjectCommon = PushUtils.getSettings(ctx).optJSONObject("onesignalTags");
                // When there is no tags object, the loop sees no keys and no subscription is
                // changed.
                if (jsonObjectCommon == null) {
                    jsonObjectCommon = new JSONObject();
                }
                JSONObject finalJsonObjectCommon = jsonObjectCommon;
                Iterator<String> keys = finalJsonObjectCommon.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A key whose value is not an object, or has no interest array, gets neither a
                    // subscribe nor an unsubscribe call, so its topic stays as it was.
                    JSONObject jsonObjectCommon2 = finalJsonObjectCommon.optJSONObject(key);
                    if (jsonObjectCommon2 == null) {
                        continue; // invalid json tag
                    }
                    JSONArray topicArry = jsonObjectCommon2.optJSONArray("interest");
                    if (topicArry == null) {
                        continue; // invalid topic param
                    }
                    // check whether any interest matches the tag
                    boolean tagUsed = false;
                    // Example: interests [{ref:"news"}] and a tag with interest ["sports","news"]
                    // set tagUsed, so that key is subscribed. The loops do not break early, so
                    // every pair is still compared.
                    for (int i = 0; i < interests.length(); i++) {
                        JSONObject jsonObjectInterest = interests.optJSONObject(i);
                        if (jsonObjectInterest == null) {
                            continue; // invalid json
                        }
                        String ref = jsonObjectInterest.optString("ref");
                        for (int j = 0; j < topicArry.length(); j++) {
                            if (ref.equals(topicArry.optString(j))) {
                                tagUsed = true;
                            }
                        }
                    }

                    // A used tag subscribes to key and an unused one unsubscribes from it, so every valid tag
                    // is updated on every sync.
                    if (tagUsed) {
                        // subscribeToTopic and unsubscribeFromTopic return Tasks whose outcome is
                        // not checked here.
                        FirebaseMessaging.getInstance().subscribeToTopic(key);
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(key);
                    }
                } // while keys.hasNext
                break;
            }
            default: {
                PushUtils.saveResendCache(this.context);
                break;
            }
        }
    }
}
