/*
 * Immutable bundle of the four values a new post needs: the card it belongs to, its text, a local
 * image path and the uri recorded as where it was written.
 */
package events;

import org.json.JSONObject;

/**
 * Posted sticky by CreatePostActivity with a new post; MainPage adds it to the forum page on top
 * and sends it. uri tells where the post was written ("by").
 */
public final class CommentSubmitEvent {
    public final JSONObject card;
    public final String content;
    public final String imagePath;
    public final String uri;

    public CommentSubmitEvent(JSONObject card, String content, String imagePath, String uri) {
        this.card = card;
        this.content = content;
        this.imagePath = imagePath;
        this.uri = uri;
    }
}
