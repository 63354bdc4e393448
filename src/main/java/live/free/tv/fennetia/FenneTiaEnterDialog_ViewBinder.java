package live.free.tv.fennetia;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class FenneTiaEnterDialog_ViewBinder
        implements ViewBinderFactory
{


    /**
     * Casts the target to FenneTiaEnterDialog, so binding any other object type throws
     * ClassCastException.
     */
    @Override
    public final Unbinder bind( ViewFinder finder, final Object target, Object source )
    {
        return new FenneTiaEnterDialogUnbinder( finder, source, (FenneTiaEnterDialog) target );
    }

}
