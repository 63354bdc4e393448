package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Uses MultiDialogViewBinder, which is also shared by SomethingWrongDialog and
 * RewardCampaignEnterIaaDialog.
 */
public final class RecipientNameEmptyDialog_ViewBinder implements binding.ViewBinderFactory {
  @Override
  public final Unbinder bind(binding.ViewFinder paramViewFinder, Object paramObject1, Object paramObject2) {
    // The cast requires a RecipientNameEmptyDialog target.
    RecipientNameEmptyDialog target = (RecipientNameEmptyDialog)paramObject1;
    return new MultiDialogViewBinder(paramViewFinder, paramObject2, target);
  }
}
