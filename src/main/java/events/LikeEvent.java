package events;

/** Posted when the user liked or unliked a reply; lists showing it update its like state. */
public final class LikeEvent {
    public final String messageId;
    public final int userLike;

    public LikeEvent(String messageId, int userLike) {
        this.messageId = messageId;
        this.userLike = userLike;
    }
}
