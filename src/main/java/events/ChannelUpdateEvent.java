package events;

/** Posted when the channel shown on the info page should be loaded again. */
public final class ChannelUpdateEvent {
}
