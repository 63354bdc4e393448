package events;

/** Posted when new tab settings were stored, so the tab pager rebuilds its tabs. */
public final class TabsUpdatedEvent {
}
