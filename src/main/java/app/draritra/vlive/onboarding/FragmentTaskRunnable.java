/*
 * Runs a deferred action on a single target, chosen by an int index fixed at construction; the
 * target's type depends on that index. Some indexes forward to static methods on other classes.
 * Others act inline: stopping a refresh and showing a connection-dependent message, rolling back a
 * failed pending comment or reply, rebuilding a recommendation list, or reloading an embedded
 * player. The target is cast without checking, so each index must be paired with the type its
 * branch expects.
 */
package app.draritra.vlive.onboarding;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.draritra.vlive.ui.main.fragments.MainFragment;

import app.carousel.FeedItem;
import app.carousel.TweetItem;
import app.dialogs.DialogHelper;


import java.util.List;

import live.free.tv.LoadingTimeoutTask;
import live.free.tv.MainPage;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.LibraryFragment;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.login.LoginActivity;
import live.free.tv.player.InfoView;
import live.free.tv.player.YouTubePlayer;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.services.ConnectionChangeReceiver;

import org.json.JSONException;

// Runs one of several deferred actions on the target, chosen by the action index.
public final class FragmentTaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public FragmentTaskRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        // Indexes 2, 3 and 9, and any other index without a case, reach the default branch, which
        // expects a RewardCampaignFragment.
        switch (i) {
            case 0:
                OnboardingActivity.runFinishAfterError((OnboardingActivity) obj);
                return;
            case 1:
                MainFragment.showStartRoomDialog((MainFragment) obj);
                return;
            case 4:
                LoadingTimeoutTask.onLoadingTimeout((LoadingTimeoutTask) obj);
                return;
            case 5:
                CommentHistoryFragment commentHistoryFragment = (CommentHistoryFragment) obj;
                // The refresh indicator is stopped first; message 2 is shown when the connection
                // flag is set and 3 when it is not.
                commentHistoryFragment.setRefreshing(false);
                if (ConnectionChangeReceiver.isConnected) {
                    commentHistoryFragment.showMessage(2);
                    return;
                } else {
                    commentHistoryFragment.showMessage(3);
                    return;
                }
            case 6:
                Fragment fragment = (Fragment) obj;
                // Only these three fragment kinds are rolled back; any other fragment is ignored.
                if (fragment instanceof ForumFragment) {
                    ((ForumFragment) fragment).removePendingItem();
                    return;
                }
                if (fragment instanceof CommentReplyFragment) {
                    CommentReplyFragment commentReplyFragment = (CommentReplyFragment) fragment;
                    List<FeedItem> list = commentReplyFragment.items;
                    // Removes the last item, so the list must not be empty or
                    // IndexOutOfBoundsException is thrown.
                    list.remove(list.size() - 1);
                    TweetItem tweetItem = commentReplyFragment.commentItem;
                    // The stored reply count drops by one, for example 5 to 4; a JSONException is
                    // only printed, and the refresh still runs.
                    int replyCount = tweetItem.getReplyCount() - 1;
                    try {
                        tweetItem.data.put("replyCount", replyCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    commentReplyFragment.refresh();
                    return;
                }
                if (fragment instanceof CommentThreadFragment) {
                    CommentThreadFragment videoFragment = (CommentThreadFragment) fragment;
                    // The failed comment was put first by addMessage.
                    videoFragment.items.remove(0);
                    videoFragment.refresh();
                    return;
                }
                return;
            case 7:
                TextView textView = (TextView) obj;
                // Lets the text wrap across several lines again.
                textView.setSingleLine(false);
                return;
            case 8:
                CommentThreadFragment.reloadContent((CommentThreadFragment) obj);
                return;
            case 10:
                SearchFragment.SearchWebViewClient.hideLoading((SearchFragment.SearchWebViewClient) obj);
                return;
            case 11:
                ((LoginActivity) obj).getClass();
                // The failure dialog is tagged with "onboarding" as its source.
                DialogHelper.createVerificationFailDialog((LoginActivity) obj, "onboarding").show();
                return;
            case 12:
                live.free.tv.onboarding.OnboardingActivity.advanceToNextPage((live.free.tv.onboarding.OnboardingActivity) obj);
                return;
            case 13:
                InfoView infoView = (InfoView) obj;
                // The list is rebuilt before the adapter is cleared and refilled, so the adapter
                // gets the fresh recommendItems.
                infoView.buildRecommendList();
                infoView.episodeAdapter.clear();
                infoView.episodeAdapter.addAll(infoView.recommendItems);
                return;
            case 14:
                YouTubePlayer youTubePlayer = (YouTubePlayer) obj;
                // The ready flag is cleared before the player URL is loaded again.
                youTubePlayer.ready = false;
                youTubePlayer.loadUrl(youTubePlayer.playerUrl);
                return;
            default:
                RewardCampaignFragment.startLimitedRewardAnimation((RewardCampaignFragment) obj);
                return;
        }
    }
}
