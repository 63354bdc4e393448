package events;

/** Posted when a channel's episodes should be shown in full; its info page rebuilds its list. */
public final class ChannelUpdateEvent {
}
