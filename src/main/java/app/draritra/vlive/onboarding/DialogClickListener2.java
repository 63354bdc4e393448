/*
 * Dispatches clicks by action code to dialog, onboarding, player and points handlers, casting the
 * stored target to the type each code expects. The simple codes pass the view to a static handler
 * or cancel a dialog, and code 12 also navigates by URI. Any code without its own case, including
 * 5, treats the target as a CardAdapter. It then forwards a list-item click to a click handler
 * that is reused across clicks.
 */
package app.draritra.vlive.onboarding;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.ui.dialogs.MessageDialog;
import app.draritra.vlive.ui.dialogs.fragments.SeatApplicationDialogFragment;
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.fennetia.sdk.ad.AdParticipate;

import com.mopub.mobileads.FullscreenAdController;

import live.free.tv.MainPage;
import live.free.tv.fennetia.FenneTiaOnboardingFreeEntryDialog;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.PointRedeemFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.PointInsufficientDialog;
import live.free.tv.points.dialogs.RewardCampaignEnterDialog;

import org.json.JSONObject;

import app.carousel.CardAdapter;
import app.carousel.ActionClickListener;

import app.core.SchemeHandler;

public final class DialogClickListener2 implements View.OnClickListener {
	public final Object target;
	public final int action;

	public DialogClickListener2(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		Object target = this.target;
		switch (action) {
			case 0:
				OnboardingPage.onAvatarImageClicked((OnboardingPage) target, view);
				return;
			case 1:
				MessageDialog.onActionClick((MessageDialog) target, view);
				return;
			case 2:
				SeatApplicationDialogFragment.clearSeatInteractions((SeatApplicationDialogFragment) target, view);
				return;
			case 3:
				UserProfileDialogFragment.handleActionClick((UserProfileDialogFragment) target, view);
				return;
			case 4:
				AdParticipate.onClosedOkClick((AdParticipate) target, view);
				return;
			case 6:
				int freeEntryValue = FenneTiaOnboardingFreeEntryDialog.DEFAULT_VALUE;
				((FenneTiaOnboardingFreeEntryDialog) target).cancel();
				return;
			case 7:
				CommentReplyFragment.cancelReplyMode((CommentReplyFragment) target);
				return;
			case 8:
				Handler handler = PlayerContainer.mainHandler;
				((PlayerContainer) target).hideWebRecommend();
				return;
			case 9:
				// Selects option 2 here. The sibling listeners select options 1 and 3 of the same
				// fragment.
				int redeemValue = PointRedeemFragment.DEFAULT_VALUE;
				((PointRedeemFragment) target).selectRedeemOption(2);
				return;
			case 10:
				((MainPage) ((RewardCampaignFragment) target).activity).showPointHistory();
				return;
			case 11:
				((PointInsufficientDialog) target).cancel();
				return;
			case 12:
				RewardCampaignEnterDialog rewardCampaignEnterDialog = (RewardCampaignEnterDialog) target;
				rewardCampaignEnterDialog.cancel();
				SchemeHandler.handleUri(rewardCampaignEnterDialog.context, Uri.parse("mbfreetv://navigate?type=page&page=rewardCampaign&from=enterDialog"));
				return;
			default:
				// Every unlisted action value ends here, so the target must be a CardAdapter.
				CardAdapter cardAdapter = (CardAdapter) target;
				cardAdapter.getClass();
				// The clicked view must carry its ViewHolder as its tag. A missing tag ends the
				// click with no effect, and a tag of another type throws.
				RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
				if (viewHolder != null) {
					// getAdapterPosition returns -1 when the holder is no longer bound, and the
					// check below filters that value out.
					int adapterPosition = viewHolder.getAdapterPosition();
					OnboardingCallbacks onboardingCallbacks = cardAdapter.stateListener;
					if (onboardingCallbacks != null) {
						// The listener's target supplies the item list and holds the handler,
						// rather than the adapter that received the click.
						CardAdapter targetAdapter = (CardAdapter) onboardingCallbacks.target;
						targetAdapter.getClass();
						if (adapterPosition >= 0) {
							// A position past the end of items makes optJSONObject return null,
							// and that null is passed on as the item.
							JSONObject item = targetAdapter.items.optJSONObject(adapterPosition);
							ActionClickListener clickHandler = targetAdapter.sectionHost;
							// The click handler is created once and then reused with the clicked item
							if (clickHandler == null) {
								// The handler is cached in sectionHost of the listener's target,
								// so every card of that adapter shares one instance.
								targetAdapter.sectionHost = new ActionClickListener(targetAdapter.context, item);
							} else {
								clickHandler.setItem(item);
							}
							targetAdapter.sectionHost.onClick(view);
							return;
						}
						return;
					}
					return;
				}
				return;
		}
	}
}
