/*
 * Handles a click by choosing a branch from the integer action fixed at construction and casting
 * the stored target to the type that branch expects. Most branches pass the view to a static
 * handler on the target's class, or cancel a dialog. A few log an event, open a page through the
 * main activity or the URI scheme handler, or start an activity. Any action without its own case,
 * including 3, treats the target as a TweetItem. It then opens a thread, opens replies or posts a
 * bus event. If the action and target types do not match, the cast throws a ClassCastException
 * when the view is clicked.
 */
package app.draritra.vlive.onboarding;

import app.text.CommentJsonBuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.draritra.vlive.ui.search.SearchUserActivity;

import app.dialogs.NicknameEditDialog;

import com.mopub.mobileads.FullscreenAdController;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import player.handlers.CommentAdapter;

import live.free.tv.CreatePostActivity;
import live.free.tv.MainPage;
import live.free.tv.dialogs.FortuneIslandDownloadDialog;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaRedeemCoffeeSuccessDialog;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.PointRedeemFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.CheckInWithProgressBarDialog;
import live.free.tv.points.dialogs.ProgressAnimationListener;
import live.free.tv.points.dialogs.PointInsufficientDialog;
import live.free.tv.points.dialogs.RewardCampaignEnterDialog;
import live.free.tv.utils.TvUtils;

import rewards.PointsManager;

import org.json.JSONObject;

import app.settings.EventTracker;

import app.carousel.TweetItem;

import app.core.SchemeHandler;

import events.EventMessage;

import org.greenrobot.eventbus.EventBus;

public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Picks the switch branch in onClick. It must be paired with a target of the matching type,
	 * because each branch casts target without checking it.
	 */
	public final int action;
	public final Object target;

	public ActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		Object target = this.target;
		switch (action) {
			case 0:
				OnboardingPage.onAddAvatarClicked((OnboardingPage) target, view);
				return;
			case 1:
				UserProfileDialogFragment.handleProfileClick((UserProfileDialogFragment) target, view);
				return;
			case 2:
				SearchUserActivity.dispatchBackClick((SearchUserActivity) target, view);
				return;
			case 4:
				final CreatePostActivity createPostActivity = (CreatePostActivity) target;
				// Hides the keyboard for the currently focused view, then asks for storage
				// permission through the activity's own launcher.
				TvUtils.hideKeyboard(createPostActivity.context, createPostActivity.getCurrentFocus());
				TvUtils.requestStoragePermission(createPostActivity.context, createPostActivity.permissionLauncher);
				return;
			case 5:
				FortuneIslandDownloadDialog fortuneIslandDownloadDialog = (FortuneIslandDownloadDialog) target;
				int downloadDialogValue = FortuneIslandDownloadDialog.ZERO;
				fortuneIslandDownloadDialog.cancel();
				return;
			case 6:
				FenneTiaRedeemCoffeeSuccessDialog fenneTiaRedeemCoffeeSuccessDialog = (FenneTiaRedeemCoffeeSuccessDialog) target;
				int coffeeDialogValue = FenneTiaRedeemCoffeeSuccessDialog.DEFAULT_VALUE;
				fenneTiaRedeemCoffeeSuccessDialog.cancel();
				return;
			case 7:
				((MainPage) ((ChannelInfoFragment) target).activity).refreshFragment();
				return;
			case 8:
				CommentHistoryFragment commentHistoryFragment = (CommentHistoryFragment) target;
				commentHistoryFragment.getClass();
				new NicknameEditDialog(commentHistoryFragment.activity).show();
				return;
			case 9:
				// Opens the system settings screen through startActivityWithLog, which only skips
				// the call when the intent is null.
				ActionClickListener.startActivityWithLog(((VectorFragment) target).activity, new Intent("android.settings.SETTINGS"));
				return;
			case 10:
				CommentAdapter commentAdapter = (CommentAdapter) target;
				int adapterValue = CommentAdapter.ZERO;
				commentAdapter.showReplyBox("", "", "", null, "postComment");
				return;
			case 11:
				PlayerContainer.toggleInfoFullscreen((PlayerContainer) target, view);
				return;
			case 12:
				PointRedeemFragment pointRedeemFragment = (PointRedeemFragment) target;
				int redeemValue = PointRedeemFragment.DEFAULT_VALUE;
				pointRedeemFragment.selectRedeemOption(1);
				return;
			case 13:
				RewardCampaignFragment rewardCampaignFragment = (RewardCampaignFragment) target;
				rewardCampaignFragment.getClass();
				HashMap<String, Object> eventParams = new HashMap<>();
				eventParams.put("button", "inviteFriend");
				// The click event is posted before sharing starts, with the button name as its
				// only parameter, and it goes to the fragment's activity.
				EventTracker.postFragmentEvent(rewardCampaignFragment.activity, "gcc2025ButtonClick", eventParams);
				PointsManager.getInstance().getClass();
				PointsManager.shareReferral(rewardCampaignFragment.activity, true);
				return;
			case 14:
				ProgressAnimationListener progressAnimationListener = (ProgressAnimationListener) target;
				progressAnimationListener.getClass();
				ArrayMap<String, Object> clickParams = new ArrayMap<>();
				clickParams.put("button", "redeemOptionCoin");
				CheckInWithProgressBarDialog checkInWithProgressBarDialog = progressAnimationListener.dialog;
				EventTracker.postFragmentEvent(checkInWithProgressBarDialog.context, "gcc2025ButtonClick", clickParams);
				// The dialog is cancelled before the redeem page opens on option 1. Its context is
				// cast to MainPage, so the dialog must have been created from that activity.
				checkInWithProgressBarDialog.cancel();
				((MainPage) checkInWithProgressBarDialog.context).openPointRedeem(1);
				return;
			case 15:
				PointInsufficientDialog pointInsufficientDialog = (PointInsufficientDialog) target;
				pointInsufficientDialog.cancel();
				return;
			case 16:
				RewardCampaignEnterDialog rewardCampaignEnterDialog = (RewardCampaignEnterDialog) target;
				rewardCampaignEnterDialog.cancel();
				Uri campaignUri = Uri.parse("mbfreetv://navigate?type=page&page=rewardCampaign&from=enterDialog");
				// Navigation goes through the app's URI scheme handler rather than a direct
				// fragment call, using the dialog's context.
				SchemeHandler.handleUri(rewardCampaignEnterDialog.context, campaignUri);
				return;
			default:
				// Reached for every unlisted action value, including 3 and negative numbers, so
				// the target must be a TweetItem there.
				TweetItem tweetItem = (TweetItem) target;
				JSONObject tweetData = tweetItem.data;
				// A tweet with an origin object is treated as shared and opens its thread on MainPage.
				boolean hasOrigin = tweetData.optJSONObject("origin") != null;
				Context context = tweetItem.context;
				// Shared tweets open their thread; others open replies in place or post an event
				if (hasOrigin && context instanceof MainPage) {
					((MainPage) context).openCommentThread(tweetItem.getTarget(), null, true);
					return;
				}
				// Outside MainPage, openReply stays false, so the item always falls through to the
				// bus event.
				boolean fromMainPage = context instanceof MainPage;
				boolean openReply = false;
				if (fromMainPage) {
					int replyCount = tweetItem.getReplyCount();
					// tweetLevel defaults to 3 when it is absent. For example, level 2 with 0
					// replies opens replies, and so does level 3 with 2 replies. Level 3 with 0
					// replies, or any detail item, posts the event instead.
					if ((tweetData.optInt("tweetLevel", 3) >= 3 && replyCount <= 0) || tweetItem.isDetail) {
						openReply = false;
					} else {
						openReply = true;
					}
				}
				if (openReply) {
					((MainPage) context).openReplyToTweet(true, tweetData, tweetItem.getTarget(), tweetItem.getStatus());
					return;
				} else {
					// The summary is built from the item's JSON with -1 as the first argument, and
					// it is posted on the default EventBus for subscribers to handle.
					EventBus.getDefault().post(new EventMessage(tweetItem.getTarget(), CommentJsonBuilder.buildCommentSummary(-1, tweetData), false));
					return;
				}
		}
	}

	/**
	 * Writes a fixed debug log line, then starts the intent from the given context. A null intent
	 * is logged and then ignored, but a null context throws.
	 */
	public static void startActivityWithLog(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
