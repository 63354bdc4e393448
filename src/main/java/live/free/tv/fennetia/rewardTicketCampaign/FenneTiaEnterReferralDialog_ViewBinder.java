package live.free.tv.fennetia.rewardTicketCampaign;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class FenneTiaEnterReferralDialog_ViewBinder
        implements ViewBinderFactory
{


    /**
     * Casts the target to FenneTiaEnterReferralDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( ViewFinder finder, final Object target, Object source )
    {
        return new FenneTiaEnterReferralDialogUnbinder( finder, source, (FenneTiaEnterReferralDialog) target );
    }

}
