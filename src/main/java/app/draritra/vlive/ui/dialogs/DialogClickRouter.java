/*
 * Routes a click to an action chosen by kind, casting target to the type that branch expects;
 * kinds 0 through 11 each have their own case and any other value dismisses target as a Snackbar.
 * The router holds only the pair fixed at construction, so a target whose type does not match its
 * kind throws ClassCastException when the view is clicked, not when the listener is built. Some
 * branches pass the clicked view to a static handler on the target's class, and the rest act
 * directly on the target's fields.
 */
package app.draritra.vlive.ui.dialogs;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.draritra.vlive.ui.main.MainActivity;
import app.fennetia.sdk.ad.AdParticipate;

import app.text.CommentSendView;
import app.dialogs.DialogHelper;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.OnboardingSyncTask;
import app.settings.SettingsCache;
import app.settings.LocalDataStore;

import com.google.android.material.snackbar.Snackbar;

import live.free.tv.MainPage;
import live.free.tv.dialogs.InAppSurveyDialog;
import live.free.tv.dialogs.PrivacyDisclaimerDialog;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.EmailIncorrectDialog;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.EventSignal;

import org.greenrobot.eventbus.EventBus;

public final class DialogClickRouter implements View.OnClickListener {

	/**
	 * Selects the branch in onClick and stays fixed for the router's lifetime.
	 */
	public final int kind;

	/**
	 * Must be an instance of the type that the case for kind casts it to.
	 */
	public final Object target;

	public DialogClickRouter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				ConfirmDialog.onButtonClick((ConfirmDialog) target, view);
				break;
			case 1:
				UserProfileDialogFragment.onPrimaryViewClick((UserProfileDialogFragment) target, view);
				break;
			case 2:
				MainActivity.bridgeInitHeaderSearchButton((MainActivity) target, view);
				break;
			case 3:
				AdParticipate.onCompletedCancelClick((AdParticipate) target, view);
				break;
			case 4:
				CommentSendView commentSendView = (CommentSendView) target;
				// Hides the attached-photo row inside the comment box and clears the tag on the
				// preview view.
				commentSendView.rootView.findViewById(R.id.comment_send_photo_rl).setVisibility(View.GONE);
				commentSendView.photoPreview.setTag(null);
				break;
			case 5:
				InAppSurveyDialog inAppSurveyDialog = (InAppSurveyDialog) target;
				int zero = InAppSurveyDialog.ZERO;
				inAppSurveyDialog.cancel();
				break;
			case 6:
				Context context = (Context) target;
				int privacyValue = PrivacyDisclaimerDialog.DEFAULT_VALUE;
				RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
				DialogHelper.createWebViewDialog(context, context.getString(R.string.settings_btn_privacy_policy), "https://static.streamapp.example/policy/privacy.html", "privacyPolicy").show();
				break;
			case 7:
				VectorPagerFragment vectorPagerFragment = (VectorPagerFragment) target;
				FragmentActivity activity = vectorPagerFragment.activity;
				// Hands the selected interests to a sync task on LocalDataStore's worker, then
				// marks interest selection finished in the guide preferences.
				LocalDataStore.postToWorker(new OnboardingSyncTask(activity, vectorPagerFragment.tabData.selectedItems));
				Boolean cachedValue = SettingsCache.cachedValue;
				GuidePrefs.putBoolean(activity, "isSelectInterestFinished", true);
				// The overlay may be absent, so clearing and hiding it is skipped when it is null.
				if (vectorPagerFragment.overlayContainer != null) {
					vectorPagerFragment.overlayContainer.removeAllViews();
					vectorPagerFragment.overlayContainer.setVisibility(View.GONE);
				}
				// The flag is cleared before the signal is posted, so a pending selection yields
				// one EventSignal and later clicks post none.
				if (vectorPagerFragment.selectInterestPending) {
					vectorPagerFragment.selectInterestPending = false;
					EventBus.getDefault().post(new EventSignal());
				}
				break;
			case 8:
				OnboardingPage onboardingPage = (OnboardingPage) target;
				int onboardingValue = OnboardingActivity.NO_VALUE;
				onboardingPage.nextAction.run();
				break;
			// Opens point redemption with 1, which needs the fragment's activity to be a MainPage.
			case 9:
				((MainPage) ((PointHistoryFragment)target).activity).openPointRedeem(1);
				break;
			case 10:
				RewardCampaignFragment rewardCampaignFragment = (RewardCampaignFragment) target;
				ArrayMap<String, Object> map = new ArrayMap<>();
				map.put("button", "redeemOption2");
				EventTracker.postFragmentEvent(rewardCampaignFragment.activity, "gcc2025ButtonClick", map);
				// The view's tag under view_tag_value must hold a Long, which is scaled by 10000
				// before the check, so a tag of 3 asks hasEnoughPoints for 30000. Redemption with
				// 2 opens only when that check passes, while the click event is logged either way.
				if (rewardCampaignFragment.hasEnoughPoints((Long) view.getTag(R.id.view_tag_value) * 10000L)) {
					((MainPage) rewardCampaignFragment.activity).openPointRedeem(2);
				}
				break;
			case 11:
				EmailIncorrectDialog emailIncorrectDialog = (EmailIncorrectDialog) target;
				emailIncorrectDialog.cancel();
				break;
			// Any kind outside 0 to 11 lands here, so target must then be a Snackbar.
			default:
				((Snackbar) target).dismiss();
		}
	}
}
