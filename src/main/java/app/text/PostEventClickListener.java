/*
 * On click, posts an EventMessage with the comment, its parent and the reply flag to the default
 * EventBus, so every registered subscriber for that event type receives it; the listener keeps no
 * other state.
 */
package app.text;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import events.EventMessage;

public final class PostEventClickListener implements View.OnClickListener {

    public final JSONObject comment;
    public final JSONObject parent;
    public final boolean isReply;

    public PostEventClickListener(JSONObject comment, JSONObject parent, boolean isReply) {
        this.comment = comment;
        this.parent = parent;
        this.isReply = isReply;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new EventMessage(this.comment, this.parent, this.isReply));
    }
}
