package events;

/** Posted when the stored reminders changed, so the lists that show them reload their data. */
public final class DataChangedEvent {
}
