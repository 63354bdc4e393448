/*
 * One final string fixed at construction. Subscribers must treat the empty value, not null, as a
 * cleared code.
 */
package events;

/** Posted when the user's zip code changed; zipCode is the new one, empty when cleared. */
public final class ZipCodeChangedEvent {
    public final String zipCode;

    public ZipCodeChangedEvent(String zipCode) {
        this.zipCode = zipCode;
    }
}
