/*
 * Immutable carrier of one avatar path, set once by the constructor and read by subscribers.
 */
package events;

/** Posted when the user picked a new avatar image; avatarUri is its local path. */
public final class AvatarChangedEvent {
    public final String avatarUri;

    public AvatarChangedEvent(String avatarUri) {
        this.avatarUri = avatarUri;
    }
}
