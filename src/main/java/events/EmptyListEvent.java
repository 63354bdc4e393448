package events;

/** Posted when a web dialog closes; a vector page that is still empty loads its feed again. */
public final class EmptyListEvent {
}
