/*
 * Writes a JSON array to the video-override settings file when run, on whatever thread runs the
 * task.
 */
package app.settings;

import android.content.Context;

import live.free.tv.InitActivity;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;

public final class SaveVideoOverrideRunnable implements Runnable
{
    public final JSONArray jsonArray;
    
    public final Context context;
    
    /**
     * An InitActivity is required, but it is kept only as a Context for the file write.
     */
    public SaveVideoOverrideRunnable(final InitActivity context, final JSONArray jsonArray) {
        super();
        this.context = context;
        this.jsonArray = jsonArray;
    }
    
    @Override
    public final void run() {
        JSONArray jsonArray;
        // A null array is written as an empty array "[]" rather than causing a failure.
        if ((jsonArray = this.jsonArray) == null) {
            jsonArray = new JSONArray();
        }
        TvUtils.writeFile(this.context, SettingsCache.videoOverrideFile, jsonArray.toString());
    }
}
