package events;

/** Posted when the spotlight page should be shown on the main page. */
public final class SpotlightEvent {
}
