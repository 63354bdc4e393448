/*
 * Handles a tap on a comment's like button, mirroring DislikeClickListener. It reads the pressed
 * flag stored on the like button, logs one of two events by that flag, and redraws both vote
 * buttons from the comment's counts and its prior vote state. It then sends likeComment with the
 * same flag. The counts are those of the comment object captured when the listener was built.
 */
package player.handlers;

import android.content.Context;
import android.view.View;

import live.free.tv_us.R;

import org.json.JSONObject;

import app.core.ApiClient;
import app.settings.EventTracker;
import app.text.CommentJsonBuilder;

/** Like-button click: logs the event matching the tap direction, updates the vote
 *  buttons with the new vote state and sends the like-comment request. */
public final class LikeClickListener implements View.OnClickListener {
    public final CommentAdapter holder;
    public final View likeButton;
    public final String commentId;
    public final View dislikeButton;
    /**
     * Source of likeCount and dislikeCount; optInt gives 0 for a missing count.
     */
    public final JSONObject comment;
    public final boolean liked;
    public final boolean disliked;

    public LikeClickListener(CommentAdapter holder, View likeButton, String commentId,
                             View dislikeButton, JSONObject comment, boolean liked, boolean disliked) {
        this.holder = holder;
        this.likeButton = likeButton;
        this.commentId = commentId;
        this.dislikeButton = dislikeButton;
        this.comment = comment;
        this.liked = liked;
        this.disliked = disliked;
    }

    @Override
    public void onClick(View v) {
        String commentId = this.commentId;
        View dislikeButton = this.dislikeButton;
        CommentAdapter adapter = this.holder;
        String type = adapter.type;
        String channelId = adapter.channelId;
        String videoId = adapter.videoId;
        JSONObject entryData = CommentJsonBuilder.buildTypeJson(type, channelId, videoId);
        View btn = this.likeButton;
        JSONObject arguments = comment;
        // Read from the tapped like button; the tag must hold a Boolean, or unboxing throws.
        boolean pressed = (Boolean) btn.getTag(R.id.view_tag_pressed);
        boolean wasLiked = liked;
        boolean wasDisliked = disliked;
        Context context = adapter.context;

        // When already pressed the last argument is 0; otherwise it is 1, where the dislike
        // listener passes -1.
        if (pressed) {
            EventTracker.postSettingsEvent(context, commentId, "player", entryData);
            // The like button goes first, the dislike button second.
            adapter.updateVoteButtons(btn, dislikeButton, arguments.optInt("likeCount"),
                    arguments.optInt("dislikeCount"),
                    CommentAdapter.voteState(wasLiked, wasDisliked), 0);
        } else {
            EventTracker.postOnboardingEvent(context, commentId, "player", entryData);
            adapter.updateVoteButtons(btn, dislikeButton, arguments.optInt("likeCount"),
                    arguments.optInt("dislikeCount"),
                    CommentAdapter.voteState(wasLiked, wasDisliked), 1);
        }

        // Sent after the local redraw, so the buttons change before any server reply.
        ApiClient.likeComment(context, adapter.type, adapter.channelId, adapter.videoId, commentId, pressed);
    }
}
