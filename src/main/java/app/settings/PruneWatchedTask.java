/*
 * Removes from the stored history's "watched" object for id every item ref that matches no
 * ChannelItem itemId in list, then saves the history. If the history has no entry for id, nothing
 * is changed or saved.
 */
package app.settings;

import android.content.Context;

import app.core.ChannelItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PruneWatchedTask implements Runnable {

    public final Context context;
    public final String id;
    public final List list;

    public PruneWatchedTask(Context context, String id, List list) {
        this.context = context;
        this.id = id;
        this.list = list;
    }

    @Override
    public final void run() {
        final String id = this.id;
        final Context context = this.context;
        final List list = this.list;

        try {
            final JSONObject historyObject = LocalDataStore.getHistory(context);
            if (historyObject.has(id)) {
                JSONObject historyItem = historyObject.getJSONObject(id);
                // An entry without "watched" makes getJSONObject throw; the exception is printed
                // and the save is skipped.
                JSONObject watchedObj = historyItem.getJSONObject("watched");
                // The index only advances for kept entries; removed ones shift the names down.
                int i = 0;
                // names() is re-read on each pass because removals change it; it returns null once
                // the object is empty, which ends the loop.
                while (watchedObj.names() != null && i < watchedObj.names().length()) {
                    final String itemRef = watchedObj.names().getString(i);
                    // With an empty list, every ref is removed.
                    if (list.isEmpty()) {
                        watchedObj.remove(itemRef);
                        continue;
                    }
                    for (int j = 0; j < list.size(); ++j) {
                        if (itemRef.equals(((ChannelItem) list.get(j)).itemId)) {
                            ++i;
                            break;
                        }
                        // Reaching the last list element without a match means the ref is absent
                        // from list. Example: refs [a, b] and list itemIds [b]. a is compared with
                        // b, j is the last index, so a is removed and b shifts to index 0. b then
                        // matches, i becomes 1 and the loop ends.
                        if (j == list.size() - 1) {
                            watchedObj.remove(itemRef);
                        }
                    }
                }
                LocalDataStore.saveHistory(context, historyObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
