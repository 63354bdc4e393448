/*
 * Carries a single flag that is true when the device is connected; the field is public and can
 * also be read through getIsConnected.
 */
package app.draritra.vlive.events;

/**
 * Posted when the device gains or loses its network connection.
 */
public class ConnectionChangedEvent {
    public boolean isConnected;

    public ConnectionChangedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean getIsConnected() {
        return isConnected;
    }
}
