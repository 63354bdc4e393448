/*
 * Ties one comment id to its new like state. Both final fields are fixed by the constructor.
 */
package events;

/** Posted when the user liked or unliked a comment; userLike is 1 for liked, 0 otherwise. */
public final class LikeEvent {
    public final String messageId;
    public final int userLike;

    public LikeEvent(String messageId, int userLike) {
        this.messageId = messageId;
        this.userLike = userLike;
    }
}
