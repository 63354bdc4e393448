package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Shares RedeemSuccessDialogBinding, which must also bind mTitleTextView and mContentTitleView.
 */
public final class RewardCampaignOnboardingDialog_ViewBinder implements binding.ViewBinderFactory {
  @Override
  public final Unbinder bind(binding.ViewFinder paramViewFinder, Object paramObject1, Object paramObject2) {
    // The cast requires a RewardCampaignOnboardingDialog target.
    RewardCampaignOnboardingDialog target = (RewardCampaignOnboardingDialog)paramObject1;
    return new RedeemSuccessDialogBinding(paramViewFinder, paramObject2, target);
  }
}
