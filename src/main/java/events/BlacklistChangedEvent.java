package events;

/** Posted when a user was added to the blacklist, so the comment lists drop their comments. */
public final class BlacklistChangedEvent {
}
