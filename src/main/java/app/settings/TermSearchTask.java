/*
 * Logs a term search event. Its map uses the term itself as the key and the category as the value,
 * next to a userClick flag. Term "news", category "genre" and a click give {news=genre,
 * userClick=true}.
 */
package app.settings;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

public final class TermSearchTask implements Runnable {

   public final String term;
   public final String category;
   public final boolean clicked;
   public final Context context;

   @Override
   public final void run() {
      ArrayMap<String, Object> map = new ArrayMap<>();
      map.put(this.term, this.category);
      map.put("userClick", clicked);
      EventTracker.logEvent(this.context, "termSearch", map);
   }

   public TermSearchTask(FragmentActivity context, String term, String category, boolean clicked) {
      this.term = term;
      this.category = category;
      this.clicked = clicked;
      this.context = context;
   }
}
