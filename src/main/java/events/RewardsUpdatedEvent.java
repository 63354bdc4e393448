package events;

/** Posted when a mission reward was granted. */
public final class RewardsUpdatedEvent {
}
