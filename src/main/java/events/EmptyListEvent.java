package events;

/** Posted when a dialog closed over an empty feed; a feed with no items loads again. */
public final class EmptyListEvent {
}
