/*
 * Writes a JSONObject as text to freetv_ems_conditions.json when run. It holds the lock that
 * EmsPopupConditions exposes, so the write cannot overlap other code that synchronizes on the same
 * lock.
 */
package app.tasks;

import android.content.Context;

import app.settings.EmsPopupConditions;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

/**
 * Saves the popup conditions to their file on the worker thread; kind is the caller's save code.
 */
public final class JsonSaveTask implements Runnable {
    public final Context context;
    public final int kind;
    public final JSONObject conditions;

    public JsonSaveTask(Context context, int kind, JSONObject conditions) {
        this.context = context;
        this.kind = kind;
        this.conditions = conditions;
    }

    @Override
    public final void run() {
        // Holding cacheLock keeps the conditions unchanged while they are serialized and written.
        synchronized (EmsPopupConditions.cacheLock) {
            // The JSON text is produced inside the lock, so it reflects the object as it stands
            // while the lock is held.
            TvUtils.writeFile(context, "freetv_ems_conditions.json", conditions.toString());
        }
    }
}
