/*
 * Supplies the ButterKnife ViewBinder for RewardCampaignOnboardingP2Dialog: bind casts the target
 * and returns a binding, typed with that dialog class, made from the finder, source and dialog.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardCampaignOnboardingP2Dialog_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder paramViewFinder, Object paramObject1, Object paramObject2) {
    RewardCampaignOnboardingP2Dialog target = (RewardCampaignOnboardingP2Dialog)paramObject1;
    return new RewardCampaignOnboardingP2DialogBinding<RewardCampaignOnboardingP2Dialog>(paramViewFinder, paramObject2, target);
  }
}
