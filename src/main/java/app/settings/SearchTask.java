/*
 * Runs one of two jobs, chosen by the constructor that built it. The (String, FragmentActivity)
 * form sets kind 0, which logs the query as a search event. The (Context, String) form sets kind
 * 1, which writes the query to the banned reply message file.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import live.free.tv.utils.TvUtils;

public final class SearchTask implements Runnable {
   public final int kind;

   public final Context context;

   public final String query;

   @Override
   public final void run() {
      switch(this.kind) {

         case 0:
            ArrayMap<String, Object> map0 = new ArrayMap<>();
            map0.put("searchQuery", this.query);
            EventTracker.logEvent(this.context, "googleSearch", map0);
            break;

         // Every kind other than 0 lands here; the constructors only ever set 1.
         default:
            TvUtils.writeFile(this.context, LocalDataStore.BANNED_REPLY_MESSAGE_FILE, this.query);
            break;
      }
   }

   public SearchTask(Context context, String query) {
      this.kind = 1;
      this.context = context;
      this.query = query;
   }

   public SearchTask(String query, FragmentActivity context) {
      this.kind = 0;
      this.query = query;
      this.context = context;
   }
}
