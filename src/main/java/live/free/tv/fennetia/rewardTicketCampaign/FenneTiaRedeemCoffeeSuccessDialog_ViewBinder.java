package live.free.tv.fennetia.rewardTicketCampaign;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class FenneTiaRedeemCoffeeSuccessDialog_ViewBinder
        implements ViewBinderFactory
{


    /**
     * Casts the target to FenneTiaRedeemCoffeeSuccessDialog, so binding any other object type
     * throws ClassCastException.
     */
    @Override
    public final Unbinder bind( ViewFinder finder, final Object target, Object source )
    {
        return new FenneTiaRedeemCoffeeSuccessDialogUnbinder( finder, source, (FenneTiaRedeemCoffeeSuccessDialog) target );
    }

}
