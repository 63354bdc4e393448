/*
 * Handles taps on a tweet-style show entry. Action 0 opens the comment history for a non-empty
 * uuid. Any other action logs an init event and opens the target's comment thread with no type
 * check.
 */
package app.carousel;

import android.view.View;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

import app.settings.EventTracker;

public final class ShowClickListener implements View.OnClickListener {
    public final TweetItem source;
    public final int action;

    public ShowClickListener(TweetItem item, int action) {
        this.action = action;
        source = item;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                String uuid = source.getUuid();
                if (TvUtils.isNotEmptyString(uuid)) {
                    ((MainPage)source.context).openCommentHistory(uuid);
                }
                break;
            default:
                // source.context must be a MainPage for the cast below.
                EventTracker.postInitEvent(source.context, source.data);
                JSONObject target = source.getTarget();
                ((MainPage)source.context).openCommentThread(target, null, false);
                break;
        }
    }
}
