/*
 * Writes the given JSON object, serialized with toString, to LocalDataStore's user-browse-count
 * file.
 */
package app.settings;

import android.content.Context;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class SaveJsonTask2 implements Runnable {

    public final Context context;
    public final JSONObject json;

    public SaveJsonTask2(Context context, JSONObject json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public final void run() {
        TvUtils.writeFile(context, LocalDataStore.USER_BROWSE_COUNT_FILE, json.toString());
    }
}
