/*
 * Marks an item as watched in the stored history. Under the entry keyed by id, it ensures a
 * "watched" object exists, adds itemRef as a key, and saves the whole history back.
 */
package app.settings;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarkWatchedTask implements Runnable {

    public final String id;
    public final Context context;
    public final String itemRef;

    public MarkWatchedTask(Context context, String id, String itemRef) {
        this.context = context;
        this.id = id;
        this.itemRef = itemRef;
    }

    @Override
    public final void run() {
        final String itemRef = this.itemRef;
        final Context context = this.context;
        final String id = this.id;

        try {
            final JSONObject historyObject = LocalDataStore.getHistory(context);
            // Each level is created only when missing, so a repeat call for the same item leaves
            // the data unchanged apart from the save.
            if (!historyObject.has(id)) {
                historyObject.put(id, new JSONObject());
            }
            JSONObject historyItem = historyObject.getJSONObject(id);
            if (!historyItem.has("watched")) {
                historyItem.put("watched", new JSONObject());
            }
            JSONObject watchedItem = historyItem.getJSONObject("watched");
            if (!watchedItem.has(itemRef)) {
                // Only the key's presence records the watch; the stored value is left blank.
                watchedItem.put(itemRef, "");
            }
            LocalDataStore.saveHistory(context, historyObject);
        } catch (JSONException e) {
            // A JSONException, such as an existing id entry that is not an object, is printed and
            // the save is skipped.
            e.printStackTrace();
        }
    }
}
