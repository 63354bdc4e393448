/*
 * Immutable pair in which uri holds either a nickname or a file path; only type tells which.
 */
package events;

/**
 * Posted sticky when the live-rooms profile changes: type 1 carries the new nickname, type 2 the
 * new avatar file path.
 */
public final class UserInfoChangedEvent {
    public final int type;
    public final String uri;

    public UserInfoChangedEvent(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }
}
