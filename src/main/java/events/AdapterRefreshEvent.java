package events;

/** Posted when the reminders or lists changed, so the shown adapters redraw their rows. */
public final class AdapterRefreshEvent {
}
