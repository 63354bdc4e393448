package events;

/** Posted when the action buttons of the shown page changed; MainPage rebuilds them. */
public final class ButtonsUpdatedEvent {
}
