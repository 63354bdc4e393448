/*
 * A toggle click listener for adding an item to the interest list or removing it. The pressed
 * state lives as a Boolean tag on the view itself. Each click flips it, queues an AddHistoryTask
 * or RemoveHistoryTask on the worker, and runs the matching callback.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import live.free.tv_us.R;

import org.json.JSONObject;

public final class ListToggleListener implements View.OnClickListener {
    public final Context context;

    public final JSONObject item;

    public final Runnable onCancel;

    public final Runnable onSet;

    public final String tag;

    public ListToggleListener(Context context, JSONObject item, Runnable onSet, Runnable onCancel) {
        this.context = context;
        this.item = item;
        this.tag = "list";
        this.onSet = onSet;
        this.onCancel = onCancel;
    }

    @Override
    public final void onClick(View view) {
        // The view must already carry a Boolean under view_tag_pressed before the first click. A
        // missing tag would fail on unboxing. The result is the opposite of the stored state.
        boolean pressed = true ^ ((Boolean) view.getTag(R.id.view_tag_pressed)).booleanValue();
        view.setTag(R.id.view_tag_pressed, Boolean.valueOf(pressed));
        JSONObject item = this.item;
        Context context = this.context;
        if (pressed) {
            // The list change is only queued, so onSet runs right away on the click thread, before
            // the worker has saved anything.
            LocalDataStore.postToWorker(new AddHistoryTask(context, this.tag, item));
            this.onSet.run();
            return;
        }
        LocalDataStore.postToWorker(new RemoveHistoryTask(context, item));
        this.onCancel.run();
    }
}
