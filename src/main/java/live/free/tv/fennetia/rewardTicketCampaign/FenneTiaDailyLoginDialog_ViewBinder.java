package live.free.tv.fennetia.rewardTicketCampaign;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class FenneTiaDailyLoginDialog_ViewBinder
        implements ViewBinder
{


    /**
     * Casts the target to FenneTiaDailyLoginDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( Finder finder, final Object target, Object source )
    {
        return new FenneTiaDailyLoginDialogUnbinder( finder, source, (FenneTiaDailyLoginDialog) target );
    }

}
