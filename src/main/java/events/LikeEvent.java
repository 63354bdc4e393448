package events;

/**
 * Posted when a tweet is liked or unliked; feed pages set the new userLike on their copy of the
 * reply with that messageId.
 */
public final class LikeEvent {
    public final String messageId;
    public final int userLike;

    public LikeEvent(String messageId, int userLike) {
        this.messageId = messageId;
        this.userLike = userLike;
    }
}
