package live.free.tv.fennetia;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class FenneTiaEnterIaaDialog_ViewBinder
        implements ViewBinder
{


    /**
     * Casts the target to FenneTiaEnterIaaDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( Finder finder, final Object target, Object source )
    {
        return new FenneTiaEnterIaaDialogUnbinder( finder, source, (FenneTiaEnterIaaDialog) target );
    }

}
