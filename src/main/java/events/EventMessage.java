package events;

import org.json.JSONObject;

/**
 * Asks MainPage to open the comment input for a thread: threadInfo is the thread, commentInfo the
 * comment replied to (null for a new post), showInput whether the inline input opens.
 */
public final class EventMessage {
    public final JSONObject threadInfo;
    public final JSONObject commentInfo;
    public final boolean showInput;

    public EventMessage(JSONObject threadInfo, JSONObject commentInfo, boolean showInput) {
        this.threadInfo = threadInfo;
        this.commentInfo = commentInfo;
        this.showInput = showInput;
    }
}
