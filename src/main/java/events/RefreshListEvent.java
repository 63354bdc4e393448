package events;

/** Posted when the personal page's lists should be redrawn. */
public final class RefreshListEvent {
}
