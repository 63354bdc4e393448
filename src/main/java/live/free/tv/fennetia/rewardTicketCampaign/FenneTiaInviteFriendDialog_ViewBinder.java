package live.free.tv.fennetia.rewardTicketCampaign;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class FenneTiaInviteFriendDialog_ViewBinder
        implements ViewBinderFactory
{


    /**
     * Casts the target to FenneTiaInviteFriendDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( ViewFinder finder, final Object target, Object source )
    {
        return new FenneTiaInviteFriendDialogUnbinder( finder, source, (FenneTiaInviteFriendDialog) target );
    }

}
