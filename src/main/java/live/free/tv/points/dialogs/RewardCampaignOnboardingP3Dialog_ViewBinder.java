package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Shares PointInsufficientDialogBinding, so it must use the same view field names.
 */
public final class RewardCampaignOnboardingP3Dialog_ViewBinder implements binding.ViewBinderFactory {
  @Override
  public final Unbinder bind(binding.ViewFinder paramViewFinder, Object paramObject1, Object paramObject2) {
    // The cast requires a RewardCampaignOnboardingP3Dialog target.
    RewardCampaignOnboardingP3Dialog target = (RewardCampaignOnboardingP3Dialog)paramObject1;
    return new PointInsufficientDialogBinding(paramViewFinder, paramObject2, target);
  }
}
