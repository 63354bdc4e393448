/*
 * Runs one of three jobs chosen by type. Type 0 logs a "btnClick" event with the value as the
 * button, and type 1 logs a "splashImpression" event with the value as a URL. Any other type
 * appends the value to the "users" array of the shared blacklist cache, posts a
 * BlacklistChangedEvent on the default EventBus and writes the cache to freetv_blacklist.json.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import events.BlacklistChangedEvent;

import live.free.tv.utils.TvUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlacklistAddTask implements Runnable {

    /**
     * Selects the branch in run(); the two-argument constructor fixes it at 2, which falls to the
     * default blacklist branch.
     */
    public final int type;

    public final String value;
    public final Context context;

    public BlacklistAddTask(String value, Context context, int v) {
        this.type = v;
        this.value = value;
        this.context = context;
    }

    public BlacklistAddTask(Context context, String s) {
        this.type = 2;
        this.context = context;
        this.value = s;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ArrayMap<String, Object> lg = new ArrayMap<>();
                lg.put("btn", value);
                EventTracker.logEvent(context, "btnClick", lg);
                break;
            case 1:
                ArrayMap<String, Object> rawParams = new ArrayMap<>();
                rawParams.put("url", value);
                EventTracker.logEvent(context, "splashImpression", rawParams);
                break;
            default:
                Context context = this.context;
                String value = this.value;
                // The lock serializes access to LocalDataStore.blacklistCache, so concurrent adds
                // cannot interleave the lazy load, the append and the file write.
                synchronized (LocalDataStore.blacklistLock) {
                    // The cache is loaded from storage on first use; later runs reuse the same
                    // in-memory object.
                    if (LocalDataStore.blacklistCache == null) {
                        LocalDataStore.blacklistCache = LocalDataStore.loadBlacklist(context);
                    }
                    JSONArray blacklist = LocalDataStore.blacklistCache.optJSONArray("users");
                    // A missing "users" array is created and stored so the next add finds it.
                    // Values are not checked for duplicates, so adding the same value twice lists
                    // it twice.
                    if (blacklist == null) {
                        blacklist = new JSONArray();
                        try {
                            LocalDataStore.blacklistCache.put("users", blacklist);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    blacklist.put(value);
                    EventBus.getDefault().post(new BlacklistChangedEvent());
                    JSONObject object = LocalDataStore.blacklistCache;
                    // The file is written only when TvUtils.isNonEmptyObject accepts the cache.
                    if (TvUtils.isNonEmptyObject(object)) {
                        TvUtils.writeFile(context, "freetv_blacklist.json", object.toString());
                    }
                }
                break;
        }
    }
}
