/*
 * Writes a JSON array to the search history file when run, replacing nothing else.
 */
package app.settings;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;

public final class SaveJsonTask implements Runnable {
    public final Context context;

    public final JSONArray list;

    public SaveJsonTask(FragmentActivity activity, JSONArray list) {
        this.context = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        String fileName = LocalDataStore.SEARCH_HISTORY_FILE;
        // The array is serialized when run() executes, not at construction, so changes to the list
        // made in between are saved too.
        String json = this.list.toString();
        TvUtils.writeFile(this.context, fileName, json);
    }
}
