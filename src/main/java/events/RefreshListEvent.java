package events;

/** Posted when the personal page's lists (history, favorites, reminders) should be rebuilt. */
public final class RefreshListEvent {
}
