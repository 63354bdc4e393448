package events;

/**
 * Posted when stored lists changed and the feeds built from them should load again; type names
 * the list ("interests", "favorites"…) or is empty for all of them.
 */
public final class EventSignal {
    public final String type;

    public EventSignal() {
        this("");
    }

    public EventSignal(String type) {
        this.type = type;
    }
}
