package live.free.tv.fennetia.rewardTicketCampaign;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

/**
 * Entry point that hands binding of the coffee dialog to FenneTiaRewardCoffeeDialogUnbinder. Its
 * constructor assigns every view immediately.
 */
public final class FenneTiaRewardCoffeeDialog_ViewBinder implements ViewBinder<FenneTiaRewardCoffeeDialog> {
  @Override
  public Unbinder bind(Finder finder, final FenneTiaRewardCoffeeDialog target, Object source) {
    return new FenneTiaRewardCoffeeDialogUnbinder<>(finder, source, target);
  }
}
