package live.free.tv.fennetia.rewardTicketCampaign;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class FenneTiaDailyLoginDialog_ViewBinder
        implements ViewBinderFactory
{


    /**
     * Casts the target to FenneTiaDailyLoginDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( ViewFinder finder, final Object target, Object source )
    {
        return new FenneTiaDailyLoginDialogUnbinder( finder, source, (FenneTiaDailyLoginDialog) target );
    }

}
