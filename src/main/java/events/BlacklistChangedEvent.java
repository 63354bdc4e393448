package events;

/** Posted when a user was added to the blocked list; comment lists drop that user's rows. */
public final class BlacklistChangedEvent {
}
