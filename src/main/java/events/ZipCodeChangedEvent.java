package events;

/** Posted by Settings2 when the user's zip code changed. */
public final class ZipCodeChangedEvent {
    public final String zipCode;

    public ZipCodeChangedEvent(String zipCode) {
        this.zipCode = zipCode;
    }
}
