/*
 * Keeps guide flags in their own SharedPreferences file and does the writes on a background
 * thread. Each put makes sure the static editor and handler exist, posts a task that fills the
 * editor, then re-posts the single commit runnable behind it. The handler's looper runs posts in
 * order, so each commit runs after the puts queued before it.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.live.RoomCountRunnable;

public final class GuidePrefs {
   public static SharedPreferences prefs;
   public static SharedPreferences.Editor editor;
   public static Handler handler;
   private static final String PREF_NAME = "GUIDE";
   /**
    * A single shared instance, so removeCallbacks in scheduleCommit can find a pending commit.
    */
   public static final Runnable commitRunnable = new Runnable() {
      @Override
      public final void run() {
         GuidePrefs.editor.commit();
      }
   };

   /**
    * Moves a pending commit to the back of the queue: with putA, commit, putB queued, this leaves
    * putA, putB, commit, so quick puts share one commit.
    */
   public static void scheduleCommit() {
      if (handler == null)
         startHandlerThread();
      handler.removeCallbacks(commitRunnable);
      handler.post(commitRunnable);
   }

   /**
    * Reads go straight to the preferences, so a value put through this class shows up only after
    * its queued commit has run.
    */
   public static boolean getBoolean(Context context, String key, boolean defValue) {
      return getPrefs(context).getBoolean(key, defValue);
   }

   public static long getLong(long defValue, String key, Context context) {
      return getPrefs(context).getLong(key, defValue);
   }

   /**
    * Created once under the class lock; the first caller's context picks the file, and later
    * contexts are ignored.
    */
   public static SharedPreferences getPrefs(Context context) {
      if (prefs == null) {
         synchronized (GuidePrefs.class) {
            if (prefs == null) {
               prefs = context.getSharedPreferences(PREF_NAME, 0);
            }
         }
      }
      return prefs;
   }

   public static void startHandlerThread() {
      HandlerThread prefCacheHandlerThread = new HandlerThread("GuideSharedPreferenceCacheThread");
      prefCacheHandlerThread.start();
      handler = new Handler(prefCacheHandlerThread.getLooper());
   }

   public static void putBoolean(Context context, String key, boolean value) {
      if (editor == null) {
         editor = getPrefs(context).edit();
      }
      if (handler == null) {
         startHandlerThread();
      }
      // Posting the put before scheduleCommit keeps it ahead of the commit in the queue.
      handler.post(new PutBooleanTask(key, value));
      scheduleCommit();
   }

   public static void putInt(int value, FragmentActivity context, String key) {
      if (editor == null) {
         editor = getPrefs(context).edit();
      }
      if (handler == null) {
         startHandlerThread();
      }
      handler.post(new RoomCountRunnable(value, 2, key));
      scheduleCommit();
   }

   public static void putLong(long value, String key, Context context) {
      if (editor == null) {
         editor = getPrefs(context).edit();
      }
      if (handler == null) {
         startHandlerThread();
      }
      handler.post(new PutLongTask(key, value));
      scheduleCommit();
   }
}
