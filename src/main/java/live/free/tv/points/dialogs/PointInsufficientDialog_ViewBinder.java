package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Shares its binding class with RewardCampaignEnterDialog and RewardCampaignOnboardingP3Dialog.
 */
public final class PointInsufficientDialog_ViewBinder implements binding.ViewBinderFactory {
  @Override
  public final Unbinder bind(binding.ViewFinder paramViewFinder, Object paramObject1, Object paramObject2) {
    // The cast requires a PointInsufficientDialog target.
    PointInsufficientDialog target = (PointInsufficientDialog)paramObject1;
    return new PointInsufficientDialogBinding(paramViewFinder, paramObject2, target);
  }
}
