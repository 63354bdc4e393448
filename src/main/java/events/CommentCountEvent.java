/*
 * Immutable carrier of one comment count, fixed at construction and read directly by subscribers.
 */
package events;

/**
 * Posted by the player's comment list with the number of comments it shows; MainPage puts the
 * count on the comment button.
 */
public final class CommentCountEvent {
    public final int count;

    public CommentCountEvent(int count) {
        this.count = count;
    }
}
