package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Uses the shared MultiDialogViewBinder.
 */
public final class RewardCampaignEnterIaaDialog_ViewBinder implements binding.ViewBinderFactory {
  @Override
  public final Unbinder bind(binding.ViewFinder paramViewFinder, Object paramObject1, Object paramObject2) {
    // The cast requires a RewardCampaignEnterIaaDialog target.
    RewardCampaignEnterIaaDialog target = (RewardCampaignEnterIaaDialog)paramObject1;
    return new MultiDialogViewBinder(paramViewFinder, paramObject2, target);
  }
}
