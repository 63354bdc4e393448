/*
 * Adds a program id to the saved reminder list, then reports it. The stored JSON array is loaded,
 * the id is appended and the array is saved. A LiveReminderEventTask with kind 0 is then posted to
 * EventTracker's handler, carrying a TvList built from result.
 */
package app.settings;

import android.content.Context;

import app.core.TvList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListAddTask implements Runnable {
  public final Context context;
  public final int id;
  public final JSONObject result;

  @Override
  public final void run() {
    Context context = this.context;

    JSONArray loadProgramReminders = LocalDataStore.loadProgramReminders(context);
    // put appends without checking, so an id already present is stored twice; ListRemoveTask drops
    // every copy.
    loadProgramReminders.put(id);

    LocalDataStore.saveProgramReminders(context, loadProgramReminders);

    JSONObject result = this.result;
    if (result != null) {
      TvList channel = new TvList(result);
      // A null result still posts a LiveReminderEventTask, with a null channel.
      EventTracker.getHandler(context).post(new LiveReminderEventTask(channel, context, 0));
    } else {
      EventTracker.getHandler(context).post(new LiveReminderEventTask(null, context, 0));
    }
  }

  public ListAddTask(Context context, int id, JSONObject result) {
    this.context = context;
    this.id = id;
    this.result = result;
  }
}
