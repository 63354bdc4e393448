/*
 * Model of one comment parsed from a JSON object, with the author name and the viewer's like and
 * dislike state passed in separately. It converts the creation time to milliseconds, precomputes
 * its relative text, and creates a vertical LinearLayout for each comment.
 */
package app.core;

import android.content.Context;
import android.widget.LinearLayout;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class Comment {
    public final String commentId;
    public final String userUuid;
    public final String author;
    public final String content;
    public final long createdMillis;
    public final String createdText;
    public final int likeCount;
    public final int dislikeCount;
    public final boolean isLiked;
    public final boolean isDisliked;
    public int replyCount;
    public boolean selected = false;
    public int position = 0;
    public LinearLayout layout;

    public Comment(Context context, JSONObject jsonObject, String author, boolean isLiked, boolean isDisliked) {
        commentId = jsonObject.optString("_id");
        userUuid = jsonObject.optString("uuid");
        this.author = author;
        content = jsonObject.optString("content");
        // The created field is in seconds. For example, 1500 becomes 1500000 ms, and a missing
        // value gives 0.
        createdMillis = jsonObject.optLong("created", 0) * 1000L;
        createdText = TvUtils.formatRelativeTime(createdMillis, context);
        likeCount = jsonObject.optInt("likeCount");
        dislikeCount = jsonObject.optInt("dislikeCount");
        replyCount = jsonObject.optInt("replyCount");
        this.isLiked = isLiked;
        this.isDisliked = isDisliked;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returns 1 for liked, -1 for disliked and 0 otherwise; if both flags are set, the like wins.
     */
    public int getVote() {
        if (isLiked) return 1;
        if (isDisliked) return -1;
        return 0;
    }


}
