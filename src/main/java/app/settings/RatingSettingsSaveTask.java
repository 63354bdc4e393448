/*
 * Writes rating settings as JSON text to freetv_rating_settings.json when run, storing an empty
 * object when none were given; the InitActivity is kept only as the context for the file write.
 */
package app.settings;

import android.content.Context;

import live.free.tv.InitActivity;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class RatingSettingsSaveTask implements Runnable {
    public final Context context;
    public final JSONObject settings;

    public RatingSettingsSaveTask(InitActivity activity, JSONObject settings) {
        this.context = activity;
        this.settings = settings;
    }

    @Override
    public final void run() {
        JSONObject ratingSettings = (settings == null) ? new JSONObject() : settings;
        String ratingContent = ratingSettings.toString();
        TvUtils.writeFile(context, "freetv_rating_settings.json", ratingContent);
    }
}
