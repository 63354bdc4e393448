/*
 * Immutable holder of a thread-opening request. The fields are final, but the JSONObjects they
 * point to can still be changed by whoever else holds them.
 */
package events;

import org.json.JSONObject;

/**
 * Asks the main page to open a comment thread: threadInfo is the thread, commentInfo the comment
 * to reply to (null for a new post), showInput whether the reply box opens.
 */
public final class EventMessage {
    public final JSONObject threadInfo;
    /**
     * Subscribers must check this for null before reading it.
     */
    public final JSONObject commentInfo;
    public final boolean showInput;

    public EventMessage(JSONObject threadInfo, JSONObject commentInfo, boolean showInput) {
        this.threadInfo = threadInfo;
        this.commentInfo = commentInfo;
        this.showInput = showInput;
    }
}
