package live.free.tv.fennetia.rewardTicketCampaign;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

/**
 * Factory that builds the coffee dialog's unbinder; the binding itself happens in that unbinder's
 * constructor.
 */
public final class FenneTiaRewardCoffeeDialog_ViewBinder implements ViewBinderFactory<FenneTiaRewardCoffeeDialog> {
  @Override
  public Unbinder bind(ViewFinder finder, final FenneTiaRewardCoffeeDialog target, Object source) {
    return new FenneTiaRewardCoffeeDialogUnbinder<>(finder, source, target);
  }
}
