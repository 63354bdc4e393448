/*
 * Immutable carrier of the network state; connected is false when the network went away.
 */
package events;

/** Posted by ConnectionChangeReceiver when the network comes or goes. */
public final class ConnectionEvent {
    public final boolean connected;

    public ConnectionEvent(boolean connected) {
        this.connected = connected;
    }
}
