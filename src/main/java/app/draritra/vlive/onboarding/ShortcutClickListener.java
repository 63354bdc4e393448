/*
 * Handles clicks from onboarding, room, dialog, points and feed views by action code, casting the
 * stored target to the type that code expects. Most codes pass the view to a static handler,
 * cancel a dialog or open a page. Code 8 also writes a preference so the prefecture step is
 * stored. Any code without its own case, including 9, treats the target as a TweetItem, opens its
 * player and logs a live event.
 */
package app.draritra.vlive.onboarding;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.ui.dialogs.RoomDialog;
import app.draritra.vlive.ui.dialogs.fragments.AudienceInvitationDialogFragment;
import app.draritra.vlive.ui.dialogs.fragments.SeatApplicationDialogFragment;
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.fennetia.sdk.ad.AdParticipate;

import app.dialogs.BaseDialog;

import live.free.tv.MainPage;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.points.PointInviteFragment;
import live.free.tv.points.PointRedeemFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.CheckInDialog;
import live.free.tv.points.dialogs.CheckYourFriendDialog;

import app.action.GiftCarouselDialog;

import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;

import app.carousel.TweetItem;

import app.core.SchemeHandler;

public final class ShortcutClickListener implements View.OnClickListener {
	public final Object target;
	public final int action;

	public ShortcutClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		Object target = this.target;
		switch (action) {
			case 0:
				OnboardingPage.onSkipClicked((OnboardingPage) target, view);
				return;
			case 1:
				RoomDialog.onToggleClick((RoomDialog) target, view);
				return;
			case 2:
				AudienceInvitationDialogFragment.handleCloseClick((AudienceInvitationDialogFragment) target, view);
				return;
			case 3:
				SeatApplicationDialogFragment.dismissOnClose((SeatApplicationDialogFragment) target, view);
				return;
			case 4:
				UserProfileDialogFragment.handleOptionClick((UserProfileDialogFragment) target, view);
				return;
			case 5:
				AdParticipate.onFailedOkClick((AdParticipate) target, view);
				return;
			// Any BaseDialog subclass works here because only cancel is called.
			case 6:
				((BaseDialog) target).cancel();
				return;
			case 7:
				GiftCarouselDialog giftCarouselDialog = (GiftCarouselDialog) target;
				giftCarouselDialog.getClass();
				// Navigates through the app's URI scheme handler using the dialog's context.
				SchemeHandler.handleUri(giftCarouselDialog.context, Uri.parse("mbfreetv://navigate?type=page&page=fennetia&from=giftCarouselMore"));
				return;
			case 8:
				VectorPagerFragment vectorPagerFragment = (VectorPagerFragment) target;
				// Hides the prefecture page (8) and stores true under isSelectPrefectureFinished
				// through GuidePrefs, using the fragment's activity.
				vectorPagerFragment.prefecturePage.setVisibility(8);
				FragmentActivity activity = vectorPagerFragment.activity;
				Boolean defaultFlag = BadgeFlags.defaultFalse;
				GuidePrefs.putBoolean(activity, "isSelectPrefectureFinished", true);
				return;
			case 10:
				int redeemValue = PointRedeemFragment.DEFAULT_VALUE;
				((PointRedeemFragment) target).selectRedeemOption(3);
				return;
			case 11:
				MainPage mainPage = (MainPage) ((RewardCampaignFragment) target).activity;
				// When canNavigate is false the click is ignored: no tab event is logged and no
				// fragment is shown.
				if (mainPage.canNavigate) {
					EventTracker.postTabClick(mainPage.activity, "pointInvite");
					mainPage.showFragment(new PointInviteFragment(), true);
					return;
				}
				return;
			case 12:
				CheckInDialog checkInDialog = (CheckInDialog) target;
				// Logs a page-open event named gotIt before the dialog is cancelled.
				EventTracker.postPageOpen(checkInDialog.context, "gotIt");
				checkInDialog.cancel();
				return;
			case 13:
				((CheckYourFriendDialog) target).cancel();
				return;
			default:
				TweetItem tweetItem = (TweetItem) target;
				// Opens the player first, then logs the live event with the item's JSON data and
				// context.
				tweetItem.openPlayer();
				EventTracker.postLiveEvent(tweetItem.context, tweetItem.data);
				return;
		}
	}
}
