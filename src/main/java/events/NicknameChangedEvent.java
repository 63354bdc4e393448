/*
 * Immutable carrier of one string, set only in the constructor and read through the field.
 */
package events;

/** Posted when the user's nickname changed; nickname is the new one. */
public final class NicknameChangedEvent {
    public final String nickname;

    public NicknameChangedEvent(String nickname) {
        this.nickname = nickname;
    }
}
