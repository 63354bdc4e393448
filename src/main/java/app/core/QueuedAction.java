/*
 * Holds a Runnable together with a name, tag and priority, all final and set only by the
 * constructor.
 */
package app.core;

public final class QueuedAction {
    public final Runnable action;
    public final String name;
    public final int priority;
    public final String tag;

    public QueuedAction(String name, String tag, int priority, Runnable action) {
        this.name = name;
        this.tag = tag;
        this.priority = priority;
        this.action = action;
    }
}
