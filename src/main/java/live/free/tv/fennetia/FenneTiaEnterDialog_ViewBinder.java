package live.free.tv.fennetia;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class FenneTiaEnterDialog_ViewBinder
        implements ViewBinder
{


    /**
     * Casts the target to FenneTiaEnterDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( Finder finder, final Object target, Object source )
    {
        return new FenneTiaEnterDialogUnbinder( finder, source, (FenneTiaEnterDialog) target );
    }

}
