/*
 * Callback that loads the original post for a reply screen. On failure it reports and stops the
 * refresh indicator. On success it also stops refreshing, then, if getTweet is a non-empty object,
 * sets it as the reply target. It then derives a nesting level from whether the object has a main
 * title, applies it to the reply and comment items, builds the thread summary and tells the
 * fragment its visibility changed.
 */
package app.text;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.iaa.util.CarouselDimens;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AnalyticsCallback;

public final class TweetLoadCallback extends AnalyticsCallback {
    public final CommentReplyFragment fragment;
    public final Context context5;

    public TweetLoadCallback(FragmentActivity activity, CommentReplyFragment fragment, FragmentActivity c) {
        super(activity);
        this.fragment = fragment;
        this.context5 = c;
    }

    @Override
    public final void reportFailure(Request request,
                                    Response response,
                                    String jsonStr,
                                    Throwable e) {
        super.reportFailure(request, response, jsonStr, e);
        // stop refreshing
        this.fragment.setRefreshing(false);
    }

    @Override
    public final void onSuccess(String json, Response response) {
        response.code();
        final CommentReplyFragment fragment = this.fragment;
        final Context c = this.context5;
        // cancel refresh
        fragment.setRefreshing(false);
        try {
            // optJSONObject turns a missing getTweet into null instead of throwing; only the outer
            // JSON parse can reach the catch.
            final JSONObject origin = new JSONObject(json).optJSONObject("getTweet");
            if (TvUtils.isNonEmptyObject(origin)) {
                fragment.setReplyTarget(c, origin);
                // The levels are applied only when the fragment has a reply item after
                // setReplyTarget has run.
                if (fragment.replyItem != null) {
                    final int actualLevel;
                    // Level rule: an origin with a main title gives 3, otherwise 2. The comment
                    // item and the summary get one less, so 3 gives them 2.
                    if (TvUtils.isNotEmptyString(CarouselDimens.getMainTitle(origin))) {
                        actualLevel = 3;
                    } else {
                        actualLevel = 2;
                    }
                    fragment.replyLevel = actualLevel;
                    fragment.replyLevelLocked = true;
                    fragment.replyItem.setTweetLevel(actualLevel);
                    if (fragment.commentItem != null) {
                        fragment.commentItem.setTweetLevel(actualLevel - 1);
                    }
                    // set up thread summary
                    fragment.threadExtras = CommentJsonBuilder.buildCommentSummary(actualLevel - 1, origin);
                }
                // Runs for every non-empty origin, even when no reply item exists.
                fragment.notifyVisibilityChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
