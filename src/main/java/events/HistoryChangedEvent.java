package events;

/** Posted sticky when the push history changed; MainPage refreshes the push center and its badges. */
public final class HistoryChangedEvent {
}
