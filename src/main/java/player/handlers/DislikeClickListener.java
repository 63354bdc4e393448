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
    public final View likeButton;
    public final String commentId;
    public final View dislikeButton;
    public final JSONObject comment;
    public final boolean liked;
    public final boolean disliked;

    public DislikeClickListener(CommentAdapter holder, View likeButton, String commentId,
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
        // The pressed tag is read from the like button even though this is the dislike handler.
        View btn = this.likeButton;
        JSONObject arguments = comment;
        boolean pressed = (Boolean) btn.getTag(R.id.view_tag_pressed);
        boolean wasLiked = liked;
        boolean wasDisliked = disliked;
        Context context = adapter.context;

        if (pressed) {
            EventTracker.postUpdateEvent(context, commentId, "player", entryData);
            // The button order is swapped from LikeClickListener, so the dislike button is updated
            // as the primary one.
            adapter.updateVoteButtons(dislikeButton, btn, arguments.optInt("likeCount"),
                    arguments.optInt("dislikeCount"),
                    CommentAdapter.voteState(wasLiked, wasDisliked), 0);
        } else {
            EventTracker.postAccountEvent(context, commentId, "player", entryData);
            // The delta is -1 when a dislike is added and 0 when the button was already pressed.
            adapter.updateVoteButtons(dislikeButton, btn, arguments.optInt("likeCount"),
                    arguments.optInt("dislikeCount"),
                    CommentAdapter.voteState(wasLiked, wasDisliked), -1);
        }

        // The pressed flag comes from the like button's tag.
        ApiClient.dislikeComment(context, adapter.type, adapter.channelId, adapter.videoId, commentId, pressed);
    }
}
