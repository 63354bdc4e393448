package events;

/** Posted by Settings2 when the user's nickname changed. */
public final class NicknameChangedEvent {
    public final String nickname;

    public NicknameChangedEvent(String nickname) {
        this.nickname = nickname;
    }
}
