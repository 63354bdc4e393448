package events;

/** Posted when a developer setting picked in a dialog changes what the tabs show; the tabs reload. */
public final class ClickEvent {
}
