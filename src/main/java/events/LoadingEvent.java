/*
 * Holds a single final int chosen by the poster. Subscribers compare it with 1 or 2.
 */
package events;

/**
 * Posted when a loading step ends: type 1 for the login and cast loading views, type 2 for the
 * fortune box loading state.
 */
public final class LoadingEvent {
    public final int type;

    public LoadingEvent(int type) {
        this.type = type;
    }
}
