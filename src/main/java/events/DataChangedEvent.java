package events;

/** Posted when reminders or other local data changed; lists showing them redraw. */
public final class DataChangedEvent {
}
