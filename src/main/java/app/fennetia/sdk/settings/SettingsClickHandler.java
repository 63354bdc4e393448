/*
 * Routes clicks for many unrelated screens through one listener. The action code chosen at
 * construction picks a branch. That branch casts target and payload to the types it needs and acts
 * on them. Each code must be paired with matching objects, because a mismatch surfaces only as a
 * ClassCastException on click. Codes 0 to 4 and 6 to 11 have their own branches. Code 5 and any
 * unlisted code take the default branch, which opens a report menu for a tweet item.
 */
package app.fennetia.sdk.settings;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.carousel.MediaVectorItem;
import app.carousel.TweetItem;
import app.core.ChannelItem;
import app.core.Comment;
import app.core.FeedItem;
import app.core.SchemeHandler;
import app.core.TvList;
import app.dialogs.BaseAlertDialog;
import app.dialogs.BaseDialog;
import app.dialogs.DialogHelper;
import app.personal.listeners.InterestSelectionAdapter;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.text.CommentJsonBuilder;

import app.iaa.util.CarouselDimens;

import app.dispatch.AvatarSaveTask;

import java.util.ArrayList;

import live.free.tv.InitActivity;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaRewardCoffeeDialog;
import live.free.tv.onboarding.InterestAdapter;
import live.free.tv.onboarding.OnboardingPage.OnboardingPageListener;
import live.free.tv.player.InfoView;
import player.handlers.CommentAdapter;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public SettingsClickHandler(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                SettingsFragment.showUsername((SettingsFragment) target, (FragmentActivity) payload, v);
                return;
            case 1:
                // The countdown is cancelled before the follow-up runs, so the timer's own finish
                // callback no longer fires after this click.
                CountDownTimer countDownTimer = (CountDownTimer) target;
                Runnable runnable = (Runnable) payload;
                boolean initialized = InitActivity.initialized;
                countDownTimer.cancel();
                runnable.run();
                return;
            case 2:
                BaseDialog dialog = (BaseDialog) target;
                Context context = (Context) payload;
                // The current dialog is cancelled first, then a fresh feedback web view dialog is
                // built from the payload context and shown.
                dialog.cancel();
                DialogHelper.createFeedbackWebViewDialog(context).show();
                return;
            case 3:
                BaseAlertDialog baseAlertDialog = (BaseAlertDialog) target;
                Runnable runnable2 = (Runnable) payload;
                baseAlertDialog.dismiss();
                // The follow-up action is optional; the dialog is dismissed either way.
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 4:
                FenneTiaRewardCoffeeDialog.submitCoffeeReward((FenneTiaRewardCoffeeDialog) target, (JSONObject) payload);
                return;
            default:
                // Builds the report payload from the tweet's status, the click's message, and the
                // author name and content taken from the item's data. That JSON goes to the report
                // menu dialog, together with the item's target.
                TweetItem tweetItem = (TweetItem) target;
                String message = (String) payload;
                String status = tweetItem.getStatus();
                Context context2 = tweetItem.context;
                JSONObject data = tweetItem.data;
                JSONObject commentJson = CommentJsonBuilder.buildCommentJson(status, message, CarouselDimens.getDisplayName(context2, data), CarouselDimens.getContent(data));
                DialogHelper.createCommentReportMenuDialog(context2, tweetItem.getTarget(), commentJson).show();
                return;
            case 6:
                InterestSelectionAdapter interestSelectionAdapter = (InterestSelectionAdapter) target;
                JSONObject item = (JSONObject) payload;
                interestSelectionAdapter.getClass();
                // Toggles the item's "selected" flag, and a missing key reads as false, so the
                // first click selects. A failed put is only logged, and the local flag still
                // drives the UI and list below.
                boolean selected = !item.optBoolean("selected");
                try {
                    item.put("selected", selected);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) v.findViewById(R.id.onboarding_grid_overlay_cl);
                ArrayList itemList = interestSelectionAdapter.selectedItems;
                OnboardingPageListener pageListener = interestSelectionAdapter.selectionListener;
                // Selecting shows the grid overlay (0 is VISIBLE) and adds the item to the
                // adapter's selection list; deselecting hides it (8 is GONE) and removes it. In
                // both cases the adapter is told afterwards.
                if (selected) {
                    constraintLayout.setVisibility(0);
                    itemList.add(item);
                    pageListener.onItemCleared(item);
                } else {
                    constraintLayout.setVisibility(8);
                    itemList.remove(item);
                    pageListener.onItemSelected(item);
                }
                interestSelectionAdapter.notifySelectedChanged();
                return;
            case 7:
                InterestAdapter interestAdapter = (InterestAdapter) target;
                JSONObject item2 = (JSONObject) payload;
                interestAdapter.getClass();
                boolean selected2 = !item2.optBoolean("selected");
                try {
                    item2.put("selected", selected2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same toggle as the branch above, but with a different overlay view and list.
                // Here the page listener may be null, and then it is skipped. There is no adapter
                // refresh in this branch.
                v.findViewById(R.id.onboarding_grid_overlay_rl).setVisibility(!selected2 ? 8 : 0);
                ArrayList itemList2 = interestAdapter.pendingItems;
                OnboardingPageListener pageListener2 = interestAdapter.listener;
                if (selected2) {
                    itemList2.add(item2);
                    if (pageListener2 != null) {
                        pageListener2.onItemCleared(item2);
                        return;
                    }
                    return;
                }
                itemList2.remove(item2);
                if (pageListener2 != null) {
                    pageListener2.onItemSelected(item2);
                    return;
                }
                return;
            case 8:
                CommentAdapter commentAdapter = (CommentAdapter) target;
                Comment comment = (Comment) payload;
                String channelId = commentAdapter.channelId;
                // Sharing needs a channel id, a video id and the video's info; if any is missing
                // the click does nothing.
                if (channelId == null || commentAdapter.videoId == null) {
                    return;
                }
                FeedItem feedItem = commentAdapter.videoInfo;
                if (feedItem != null) {
                    // Shares the comment with the video's item id, title and subtitle, then
                    // records a "commentShare" play event for the channel and video.
                    TvUtils.shareContent(commentAdapter.context, channelId, feedItem.itemId, comment, feedItem.getTitle(), commentAdapter.videoInfo.subTitle, null);
                    EventTracker.postChannelPlay(commentAdapter.context, "commentShare", commentAdapter.channelInfo, commentAdapter.videoInfo);
                    return;
                }
                return;
            case 9:
                InfoView.selectCommentsTab((InfoView) target, (ChannelItem) payload);
                return;
            case 10:
                MediaVectorItem mediaVectorItem = (MediaVectorItem) target;
                TvList tvList = (TvList) payload;
                Context context3 = mediaVectorItem.context;
                // The save is posted as a task to the data store's worker instead of running in
                // the click handler.
                LocalDataStore.postToWorker(new AvatarSaveTask(11, context3, tvList));
                return;
            case 11:
                TweetItem tweetItem2 = (TweetItem) target;
                Uri uri = (Uri) payload;
                // Opens the payload URI through the scheme handler, using the tweet item's
                // context.
                SchemeHandler.handleUri(tweetItem2.context, uri);
                return;
        }
    }
}
