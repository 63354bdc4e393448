/*
 * Supplies the ButterKnife ViewBinder for RewardCampaignOnboardingDialog: bind casts the target
 * and returns a binding made from the finder, source and dialog.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardCampaignOnboardingDialog_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder paramViewFinder, Object paramObject1, Object paramObject2) {
    RewardCampaignOnboardingDialog target = (RewardCampaignOnboardingDialog)paramObject1;
    return new RedeemSuccessDialogBinding(paramViewFinder, paramObject2, target);
  }
}
