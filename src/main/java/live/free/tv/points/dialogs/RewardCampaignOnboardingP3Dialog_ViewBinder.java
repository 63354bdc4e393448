/*
 * Supplies the ButterKnife ViewBinder for RewardCampaignOnboardingP3Dialog: bind casts the target
 * and returns a binding made from the finder, source and dialog.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardCampaignOnboardingP3Dialog_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder paramViewFinder, Object paramObject1, Object paramObject2) {
    RewardCampaignOnboardingP3Dialog target = (RewardCampaignOnboardingP3Dialog)paramObject1;
    return new PointInsufficientDialogBinding(paramViewFinder, paramObject2, target);
  }
}
