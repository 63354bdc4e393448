/*
 * Writes the given settings JSON as text to the interests settings file when run, or "{}" when the
 * settings are null.
 */
package app.settings;

import android.content.Context;

import live.free.tv.InitActivity;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class SendSettingsTask implements Runnable {

   public final Context context;
   public final JSONObject settings;

   @Override
   public final void run() {
      JSONObject settings = this.settings;
      JSONObject data = settings == null ? new JSONObject() : settings;
      TvUtils.writeFile(this.context, LocalDataStore.INTERESTS_SETTINGS_FILE, data.toString());
   }

   public SendSettingsTask(InitActivity context, JSONObject settings) {
      this.context = context;
      this.settings = settings;
   }
}
