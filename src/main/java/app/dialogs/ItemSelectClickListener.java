/*
 * Handles a tap on a dialog's list rows. With actionType 0, data is a list of QueuedAction
 * entries: the dialog is cancelled and the tapped entry's action runs. With any other type, data
 * is the MainPage context and the tap selects a caption track, which is then logged.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;

import app.core.QueuedAction;
import app.settings.EventTracker;
import live.free.tv.MainPage;

public final class ItemSelectClickListener implements AdapterView.OnItemClickListener {
    public final Object data;
    public final BaseAlertDialog dialog;
    public final int actionType;

    public ItemSelectClickListener(BaseAlertDialog dialog, Object data, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (actionType) {
            case 0:
                List actions = (List) this.data;
                this.dialog.cancel();
                // position indexes the QueuedAction list directly, so that list must line up row
                // for row with the adapter. An entry whose action is null just closes the dialog.
                Runnable action = ((QueuedAction) actions.get(position)).action;
                if (action != null) {
                    action.run();
                }
                break;
            default:
                dialog.cancel();
                Context context = (Context) this.data;
                // The first list entry is not a caption track
                ((MainPage) context).playerContainer.setCaption(position - 1);
                HashMap<String, Object> params = new HashMap<>();
                // The logged index is the raw row position, one above the value passed to
                // setCaption. Row 1 selects track 0, and row 0 passes -1.
                params.put("index", String.valueOf(position));
                EventTracker.postFragmentEvent(context, "selectCaption", params);
                return;
        }
    }
}
