package events;

/** Posted when the rows of the feed lists must be redrawn, e.g. after a read state or reminder changed. */
public final class AdapterRefreshEvent {
}
