/*
 * Immutable pair of a task key and an integer value, both fixed at construction.
 */
package event;

/** Posted when a reward ticket campaign task changed: key names the task, value its new state. */
public final class UpdateEvent {
    public final String key;
    public final int value;

    public UpdateEvent(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
