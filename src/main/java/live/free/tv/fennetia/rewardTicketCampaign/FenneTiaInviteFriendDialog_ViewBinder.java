package live.free.tv.fennetia.rewardTicketCampaign;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class FenneTiaInviteFriendDialog_ViewBinder
        implements ViewBinder
{


    /**
     * Casts the target to FenneTiaInviteFriendDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( Finder finder, final Object target, Object source )
    {
        return new FenneTiaInviteFriendDialogUnbinder( finder, source, (FenneTiaInviteFriendDialog) target );
    }

}
