/*
 * Handles a tap on a comment's dislike button. It builds the entry JSON from the adapter's type,
 * channel id and video id, and reads the pressed flag stored on the dislike button. By that flag
 * it logs one of two events and redraws both vote buttons from the comment's counts and its prior
 * vote state. It then sends dislikeComment with the same flag. The counts come from the comment
 * object captured when the listener was built, so they reflect that moment.
 */
package player.handlers;

import android.content.Context;
import android.view.View;

import live.free.tv_us.R;

import org.json.JSONObject;

import app.core.ApiClient;
import app.settings.EventTracker;
import app.text.CommentJsonBuilder;

/** Dislike-button click: logs the event matching the tap direction, updates the vote
 *  buttons with the new vote state and sends the dislike-comment request. */
public final class DislikeClickListener implements View.OnClickListener {
    public final CommentAdapter holder;
    public final View dislikeButton;
    public final String commentId;
    public final View likeButton;
    /**
     * Source of likeCount and dislikeCount; optInt gives 0 for a missing count.
     */
    public final JSONObject comment;
    /**
     * Together with disliked, the vote state at bind time, combined by CommentAdapter.voteState.
     */
    public final boolean liked;
    public final boolean disliked;

    public DislikeClickListener(CommentAdapter holder, View dislikeButton, String commentId,
                                View likeButton, JSONObject comment, boolean liked, boolean disliked) {
        this.holder = holder;
        this.dislikeButton = dislikeButton;
        this.commentId = commentId;
        this.likeButton = likeButton;
        this.comment = comment;
        this.liked = liked;
        this.disliked = disliked;
    }

    @Override
    public void onClick(View v) {
        String commentId = this.commentId;
        View likeButton = this.likeButton;
        CommentAdapter adapter = this.holder;
        String type = adapter.type;
        String channelId = adapter.channelId;
        String videoId = adapter.videoId;
        JSONObject entryData = CommentJsonBuilder.buildTypeJson(type, channelId, videoId);
        // The pressed tag is read from the dislike button, the one tapped.
        View btn = this.dislikeButton;
        JSONObject arguments = comment;
        // The tag must hold a Boolean; unboxing throws if it was never set.
        boolean pressed = (Boolean) btn.getTag(R.id.view_tag_pressed);
        boolean wasLiked = liked;
        boolean wasDisliked = disliked;
        Context context = adapter.context;

        // When already pressed the last argument is 0; otherwise it is -1, the value for a new
        // dislike, where LikeClickListener passes 1.
        if (pressed) {
            EventTracker.postUpdateEvent(context, commentId, "player", entryData);
            // The like button goes first and the tapped dislike button second, the same order
            // LikeClickListener uses.
            adapter.updateVoteButtons(likeButton, btn, arguments.optInt("likeCount"),
                    arguments.optInt("dislikeCount"),
                    CommentAdapter.voteState(wasLiked, wasDisliked), 0);
        } else {
            EventTracker.postAccountEvent(context, commentId, "player", entryData);
            adapter.updateVoteButtons(likeButton, btn, arguments.optInt("likeCount"),
                    arguments.optInt("dislikeCount"),
                    CommentAdapter.voteState(wasLiked, wasDisliked), -1);
        }

        // The pressed flag comes from the dislike button's tag.
        ApiClient.dislikeComment(context, adapter.type, adapter.channelId, adapter.videoId, commentId, pressed);
    }
}
