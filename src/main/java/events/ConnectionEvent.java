package events;

/** Posted when the network connection comes or goes; connected tells which. */
public final class ConnectionEvent {
    public final boolean connected;

    public ConnectionEvent(boolean connected) {
        this.connected = connected;
    }
}
