package events;

/** Posted when the action bar buttons of a page were loaded or changed, so MainPage redraws them. */
public final class ButtonsUpdatedEvent {
}
