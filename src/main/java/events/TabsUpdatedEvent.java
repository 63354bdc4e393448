package events;

/** Posted when new tab pages were fetched and stored; the pager rebuilds its tabs. */
public final class TabsUpdatedEvent {
}
