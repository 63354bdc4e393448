/*
 * Routes taps on a tweet-style item. Action 0 opens the comment history for the item's uuid. Any
 * other action logs an init event and then opens either a reply to a comment or the thread of the
 * item's target.
 */
package app.carousel;

import android.content.Context;
import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

import app.iaa.util.CarouselDimens;
import app.settings.EventTracker;

public final class ItemClickListener implements View.OnClickListener {
    public final TweetItem source;
    public final int action;

    public ItemClickListener(TweetItem item, int action) {
        this.action = action;
        source = item;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                String uuid = source.getUuid();
                // An empty uuid makes the tap do nothing.
                if (TvUtils.isNotEmptyString(uuid)) {
                    ((MainPage)source.context).openCommentHistory(uuid);
                }
                break;
            default:
                Context context = source.context;
                JSONObject data = source.data;
                EventTracker.postInitEvent(context, data);
                String commentRef = CarouselDimens.getMessageId(data);
                // A non-empty message id that does not start with thread is treated as a comment.
                // Otherwise the target's thread opens only for channel or video targets.
                boolean isComment = TvUtils.isNotEmptyString(commentRef) && !commentRef.startsWith("thread");
                if (isComment) {
                    ((MainPage)context).openCommentReply(data, source.getTarget(), commentRef);
                } else {
                    String type = source.getTarget().optString("type");
                    boolean canOpen = type.equals("channel") || type.equals("video");
                    if (canOpen) {
                        JSONObject target = source.getTarget();
                        ((MainPage)source.context).openCommentThread(target, null, false);
                    }
                }
                break;
        }
    }
}
