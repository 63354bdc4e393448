package live.free.tv.fennetia.rewardTicketCampaign;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class FenneTiaRedeemCoffeeSuccessDialog_ViewBinder
        implements ViewBinder
{


    /**
     * Casts the target to FenneTiaRedeemCoffeeSuccessDialog, so binding any other object type
     * throws ClassCastException.
     */
    @Override
    public final Unbinder bind( Finder finder, final Object target, Object source )
    {
        return new FenneTiaRedeemCoffeeSuccessDialogUnbinder( finder, source, (FenneTiaRedeemCoffeeSuccessDialog) target );
    }

}
