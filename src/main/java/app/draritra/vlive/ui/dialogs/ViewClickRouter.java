/*
 * Dispatches a click by kind to an action on target, cast to the type that branch expects: kinds 0
 * through 7 each have a case, and every other value treats target as a TweetItem. The branches
 * cover avatar image selection, episode playback, channel sharing, the push center email field,
 * finishing interest selection, player problem reports, campaign terms, comment history and tweet
 * playback. Several of them also log a tracking event through EventTracker next to their action. A
 * kind paired with a target of the wrong type fails with ClassCastException at click time.
 */
package app.draritra.vlive.ui.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.CommentSendItem;
import app.carousel.TweetItem;
import app.core.ChannelItem;
import app.core.FeedItem;
import app.core.TvList;
import app.dialogs.DialogHelper;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.SettingsCache;

import java.util.HashMap;

import infoitem.EpisodeItem;

import live.free.tv.MainPage;
import live.free.tv.dialogs.ProblemReportDialog;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.PushCenterFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.EventSignal;

import org.greenrobot.eventbus.EventBus;

public final class ViewClickRouter implements View.OnClickListener {

	/**
	 * Selects the branch in onClick and stays fixed for the router's lifetime.
	 */
	public final int kind;

	/**
	 * Must be an instance of the type that the case for kind casts it to.
	 */
	public final Object target;

	public ViewClickRouter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				EditAvatarDialog.onSelectImageClick((EditAvatarDialog) target, view);
				break;
			case 1:
				EpisodeItem episodeItem = (EpisodeItem) target;
				RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
				boolean connected = ConnectionChangeReceiver.isConnected;
				Context context = episodeItem.context;
				// Without a connection only the network error dialog is shown, and nothing plays.
				if (!connected) {
					DialogHelper.createNetworkErrorDialog(context).show();
				} else {
					TvList programInfo = episodeItem.info;
					ChannelItem channelItem = (ChannelItem) episodeItem.item;
					// Coupon programs are checked first, so a coupon opens its dialog even when
					// the item is enabled. Otherwise an enabled item plays the channel from
					// position 0, and a disabled one plays the episode by program and channel id;
					// both paths need the item's context to be a MainPage.
					if (programInfo.isCoupon) {
						DialogHelper.createCouponDialog(context, programInfo.getTitle(), programInfo, channelItem).show();
					} else if (episodeItem.enabled) {
						((MainPage) context).playerContainer.playChannel(null, channelItem, 0, true, false);
					} else {
						((MainPage) context).playerContainer.playEpisode(programInfo.id, channelItem.id, false, null, programInfo.sourceTag);
					}
				}
				break;
			case 2:
				ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) target;
				FragmentActivity activity = channelInfoFragment.activity;
				FeedItem channel = channelInfoFragment.channel;
				RecyclerView.RecycledViewPool sharePool = TvUtils.feedViewPool;
				// Shares the channel's id, title and subtitle, then records the same channel
				// through postChannelPlay with the source channelInfo.
				TvUtils.shareContent(activity, channel.itemId, null, null, channel.getTitle(), channel.subTitle, null);
				EventTracker.postChannelPlay(channelInfoFragment.activity, "channelInfo", channelInfoFragment.channel, null);
				break;
			// Forwards the click to the email field, so whatever listener that field holds runs.
			case 3:
				((PushCenterFragment) target).emailEditText.performClick();
				break;
			case 4:
				// Unlike DialogClickRouter kind 7, no interest sync task is started here; only the
				// finished flag is saved.
				VectorPagerFragment vectorPagerFragment = (VectorPagerFragment) target;
				FragmentActivity activity2 = vectorPagerFragment.activity;
				Boolean cachedValue = SettingsCache.cachedValue;
				GuidePrefs.putBoolean(activity2, "isSelectInterestFinished", true);
				if (vectorPagerFragment.overlayContainer != null) {
					vectorPagerFragment.overlayContainer.removeAllViews();
					vectorPagerFragment.overlayContainer.setVisibility(View.GONE);
				}
				if (vectorPagerFragment.selectInterestPending) {
					vectorPagerFragment.selectInterestPending = false;
					EventBus.getDefault().post(new EventSignal());
				}
				break;
			case 5:
				PlayerContainer playerContainer = (PlayerContainer) target;
				Handler uiHandler = PlayerContainer.mainHandler;
				HashMap<String, Object> map = new HashMap<>();
				map.put("button", "report");
				EventTracker.postFragmentEvent(playerContainer.context, "playerButtonPressed", map);
				// The report button event is logged on every click, but the problem report dialog
				// opens only while a channel is playing, and it receives the current
				// playingEpisode as it stands.
				if (playerContainer.playingChannel != null) {
					new ProblemReportDialog(playerContainer.context, playerContainer.playingChannel, playerContainer.playingEpisode).show();
				}
				break;
			case 6:
				RewardCampaignFragment rewardCampaignFragment = (RewardCampaignFragment) target;
				DialogHelper.createWebViewDialog(rewardCampaignFragment.activity, rewardCampaignFragment.activity.getString(R.string.dialog_activity_terms_title), "https://static.streamapp.example/iaa/us/reward_program_rules.html", "rewardCampaignTerms").show();
				break;
			// Opens the comment history for the unique id from Settings2, which needs the item's
			// context to be a MainPage.
			case 7:
				CommentSendItem commentSendItem = (CommentSendItem) target;
				((MainPage) commentSendItem.context).openCommentHistory(Settings2.getUniqueUuid(commentSendItem.context));
				break;
			default:
				TweetItem tweetItem = (TweetItem) target;
				// Playback starts first, then a live event is logged with the tweet's data.
				tweetItem.openPlayer();
				EventTracker.postLiveEvent(tweetItem.context, tweetItem.data);
		}
	}
}
