/*
 * Reverses ListAddTask. The copy is saved before the event is posted, and result only decides
 * whether the event carries a TvList or null.
 */
package app.settings;

import android.content.Context;

import app.core.TvList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds the reminder list without the given id and saves it, then posts a LiveReminderEventTask with
 * kind 1.
 */
public final class ListRemoveTask implements Runnable {
  public final Context context;
  public final int id;
  public final JSONObject result;

  @Override
  public final void run() {
    JSONArray newReminders = new JSONArray();

    Context context = this.context;

    JSONArray programReminders = LocalDataStore.loadProgramReminders(context);
    for (int j = 0; j < programReminders.length(); j++) {
      // optInt turns a non-numeric entry into 0, so that entry is kept as 0, or dropped when id is
      // 0. Every copy of id goes: [5, 7, 5] with id 5 saves [7].
      int reminder = programReminders.optInt(j);
      if (reminder != id) {
        newReminders.put(reminder);
      }
    }
    LocalDataStore.saveProgramReminders(context, newReminders);

    JSONObject result = this.result;
    if (result != null) {
      TvList channel = new TvList(result);
      EventTracker.getHandler(context).post(new LiveReminderEventTask(channel, context, 1));
    }
    else {
      EventTracker.getHandler(context).post(new LiveReminderEventTask(null, context, 1));
    }
  }

  public ListRemoveTask(Context context, int id, JSONObject result) {
    this.context = context;
    this.id = id;
    this.result = result;
  }
}
