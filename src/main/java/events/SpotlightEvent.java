package events;

/**
 * Posted when a channel is first favorited; MainPage then shows the favorite spotlight.
 */
public final class SpotlightEvent {
}
