package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Shares its binding class with RewardCampaignOnboardingDialog.
 */
public final class RedeemSuccessDialog_ViewBinder implements binding.ViewBinderFactory {
  @Override
  public final Unbinder bind(binding.ViewFinder paramViewFinder, Object paramObject1, Object paramObject2) {
    // The cast requires a RedeemSuccessDialog target.
    RedeemSuccessDialog target = (RedeemSuccessDialog)paramObject1;
    return new RedeemSuccessDialogBinding(paramViewFinder, paramObject2, target);
  }
}
