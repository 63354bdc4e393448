package events;

/** Posted when a developer setting (country, user mode, API version…) was picked; tabs reload. */
public final class ClickEvent {
}
