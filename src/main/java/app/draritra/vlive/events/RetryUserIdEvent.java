/*
 * A fresh instance carries nothing beyond its class, so it can be created wherever it is needed.
 */
package app.draritra.vlive.events;

/**
 * Event with no payload; receivers act on its type alone.
 */
public class RetryUserIdEvent {
    public RetryUserIdEvent() {
        super();
    }
}
