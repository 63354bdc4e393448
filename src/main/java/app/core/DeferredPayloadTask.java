/*
 * A Runnable that, when run, saves its payload through LocalDataStore.saveRecentPlays with its
 * context, so the save can be posted to run later.
 */
package app.core;

import android.content.Context;

import org.json.JSONObject;

import app.settings.LocalDataStore;

public final class DeferredPayloadTask implements Runnable {
    public final Context context;
    public final JSONObject payload;

    public DeferredPayloadTask(Context context, JSONObject payload) {
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void run() {
        LocalDataStore.saveRecentPlays(this.context, this.payload);
    }
}
